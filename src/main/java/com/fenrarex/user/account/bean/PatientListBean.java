/*
 * Holds one person entry as String and int fields with getters and setters, plus an optional
 * nested ChildrenInfo record that carries a second set of personal, contact and region values.
 * Both the outer class and ChildrenInfo implement Serializable, so an instance can be written with
 * Java object serialization together with the ChildrenInfo it references. Region data appears
 * twice in ChildrenInfo, as an ep-prefixed value and a separate name field for each of two address
 * groups; no method keeps these in step. Every method is a plain field read or write, so values
 * pass through unchanged and no call order is needed.
 */
package com.fenrarex.user.account.bean;

import java.io.Serializable;

/**
 * File description:就诊人列表
 *
 */
public class PatientListBean implements Serializable {

    /**
     * birthday and sex are Strings here, while ChildrenInfo keeps epBirtday and epSex as int, so
     * copying between the two levels needs an explicit conversion such as String.valueOf or
     * Integer.parseInt.
     */
    private String birthday;
    private String sex;
    private String epName;
    private String countyName;
    /**
     * countyid is spelled in lower case, unlike cityId and provinceId, and its accessors are
     * getCountyid and setCountyid, so any name-based mapping finds this property as "countyid".
     */
    private String countyid;
    /**
     * A primitive int, so an unset id reads as 0 and cannot be told apart from a stored 0.
     */
    private int id;
    private String cityName;
    private String cityId;
    private String provinceName;
    private String provinceId;
    /**
     * Both the number and its type are free text; nothing here checks that they agree or that
     * either is present.
     */
    private String idno;
    private String idnoType;
    private String mobile;

    private String hiid;
    /**
     * Stays null until setChildrenInfo runs, so a chained call such as
     * getChildrenInfo().getEpName() on a fresh bean throws NullPointerException.
     */
    private ChildrenInfo childrenInfo;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHiid() {
        return hiid;
    }

    public void setHiid(String hiid) {
        this.hiid = hiid;
    }

    public String getEpName() {
        return epName;
    }

    public void setEpName(String epName) {
        this.epName = epName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountyid() {
        return countyid;
    }

    public void setCountyid(String countyid) {
        this.countyid = countyid;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getIdnoType() {
        return idnoType;
    }

    public void setIdnoType(String idnoType) {
        this.idnoType = idnoType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Declared static, so it can be built without an outer instance as new
     * PatientListBean.ChildrenInfo(). It implements Serializable itself, which the outer class
     * needs because serializing a PatientListBean whose childrenInfo is set would otherwise throw
     * NotSerializableException.
     */
    public static class ChildrenInfo implements Serializable {

        private int epNation;
        private String nationName;
        private String epName;
        private String epContactName;
        private String epFamilyAddress;
        private String epId;
        private String epCardType;
        private String msg;
        /**
         * The epSh fields pair with shProvinceName, shCityName and shCountyName further down, and
         * the epFa fields pair with the fa name fields. Each field has its own setter, so setting
         * a code leaves its name unchanged and the caller must set both.
         */
        private String epShProvince;
        private String epShCity;
        private String epShCounty;
        /**
         * A boolean that starts false; its getter follows the is-prefix form, isSzcFlag, rather
         * than get.
         */
        private boolean szcFlag;
        private String epFaProvince;
        private String epFaCity;
        private String epFaCounty;

        /**
         * Held as an int, so a new instance reads 0 here, and no date logic is applied to whatever
         * number is stored.
         */
        private int epBirtday;
        private String epIdNumber;

        private int epCountry;
        private String epMobile;
        private String epSchoolAddress;
        /**
         * An int here, while the outer class keeps sex as a String, so the two must be converted
         * when one is filled from the other.
         */
        private int epSex;

        /**
         * No range is enforced; any int passed to setRelationship is stored.
         */
        private int relationship;
        private String shProvinceName;
        private String shCityName;
        private String shCountyName;

        private String faProvinceName;
        private String faCityName;
        private String faCountyName;

        public int getRelationship() {
            return relationship;
        }

        public void setRelationship(int relationship) {
            this.relationship = relationship;
        }

        public int getEpSex() {
            return epSex;
        }

        public void setEpSex(int epSex) {
            this.epSex = epSex;
        }

        public String getEpSchoolAddress() {
            return epSchoolAddress;
        }

        public void setEpSchoolAddress(String epSchoolAddress) {
            this.epSchoolAddress = epSchoolAddress;
        }

        public String getEpMobile() {
            return epMobile;
        }

        public void setEpMobile(String epMobile) {
            this.epMobile = epMobile;
        }

        public int getEpCountry() {
            return epCountry;
        }

        public void setEpCountry(int epCountry) {
            this.epCountry = epCountry;
        }

        public int getEpNation() {
            return epNation;
        }

        public void setEpNation(int epNation) {
            this.epNation = epNation;
        }

        public String getNationName() {
            return nationName;
        }

        public void setNationName(String nationName) {
            this.nationName = nationName;
        }

        public String getEpName() {
            return epName;
        }

        public void setEpName(String epName) {
            this.epName = epName;
        }

        public String getEpContactName() {
            return epContactName;
        }

        public void setEpContactName(String epContactName) {
            this.epContactName = epContactName;
        }

        public String getEpId() {
            return epId;
        }

        public void setEpId(String epId) {
            this.epId = epId;
        }

        public int getEpBirtday() {
            return epBirtday;
        }

        public void setEpBirtday(int epBirtday) {
            this.epBirtday = epBirtday;
        }

        public String getEpIdNumber() {
            return epIdNumber;
        }

        public void setEpIdNumber(String epIdNumber) {
            this.epIdNumber = epIdNumber;
        }

        public String getEpFamilyAddress() {
            return epFamilyAddress;
        }

        public void setEpFamilyAddress(String epFamilyAddress) {
            this.epFamilyAddress = epFamilyAddress;
        }

        public String getEpCardType() {
            return epCardType;
        }

        public void setEpCardType(String epCardType) {
            this.epCardType = epCardType;
        }

        public String getShProvinceName() {
            return shProvinceName;
        }

        public void setShProvinceName(String shProvinceName) {
            this.shProvinceName = shProvinceName;
        }

        public String getShCityName() {
            return shCityName;
        }

        public void setShCityName(String shCityName) {
            this.shCityName = shCityName;
        }

        public String getShCountyName() {
            return shCountyName;
        }

        public void setShCountyName(String shCountyName) {
            this.shCountyName = shCountyName;
        }

        public String getEpShProvince() {
            return epShProvince;
        }

        public void setEpShProvince(String epShProvince) {
            this.epShProvince = epShProvince;
        }

        public String getEpShCity() {
            return epShCity;
        }

        public void setEpShCity(String epShCity) {
            this.epShCity = epShCity;
        }

        public String getEpShCounty() {
            return epShCounty;
        }

        public void setEpShCounty(String epShCounty) {
            this.epShCounty = epShCounty;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getEpFaCounty() {
            return epFaCounty;
        }

        public void setEpFaCounty(String epFaCounty) {
            this.epFaCounty = epFaCounty;
        }

        public boolean isSzcFlag() {
            return szcFlag;
        }

        public void setSzcFlag(boolean szcFlag) {
            this.szcFlag = szcFlag;
        }

        public String getFaProvinceName() {
            return faProvinceName;
        }

        public void setFaProvinceName(String faProvinceName) {
            this.faProvinceName = faProvinceName;
        }

        public String getEpFaCity() {
            return epFaCity;
        }

        public void setEpFaCity(String epFaCity) {
            this.epFaCity = epFaCity;
        }

        public String getEpFaProvince() {
            return epFaProvince;
        }

        public void setEpFaProvince(String epFaProvince) {
            this.epFaProvince = epFaProvince;
        }

        public String getFaCountyName() {
            return faCountyName;
        }

        public void setFaCountyName(String faCountyName) {
            this.faCountyName = faCountyName;
        }

        public String getFaCityName() {
            return faCityName;
        }

        public void setFaCityName(String faCityName) {
            this.faCityName = faCityName;
        }
    }

    /**
     * Stores the given reference rather than a copy, so later changes made through the same
     * ChildrenInfo object show up in this bean, and passing null clears it.
     */
    public ChildrenInfo getChildrenInfo() {
        return childrenInfo;
    }

    public void setChildrenInfo(ChildrenInfo childrenInfo) {
        this.childrenInfo = childrenInfo;
    }
}
