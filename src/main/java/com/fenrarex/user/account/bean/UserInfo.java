/*
 * Serializable record of an account: ids, contact data, a token string, an avatar, a
 * message-display flag and a nested Patient with its own profile fields. Getters and setters pass
 * values through unchanged. Because the outer class holds a Patient, Patient must also be
 * Serializable. Otherwise, serializing a UserInfo with a non-null patient throws
 * NotSerializableException.
 */
package com.fenrarex.user.account.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields can then make previously serialized copies fail to load with InvalidClassException.
 */
public class UserInfo implements Serializable{

    private int dataPerfect;
    private int id;
    private Patient patient;
    private String email;
    private String tokenVal;
    private String mobile;
    private String eztOpenId;
    private String avatar;//头像
    /**
     * The field is named isShowMsg but its accessors are isShowMsg and setShowMsg, so bean-style
     * introspection sees a boolean property called showMsg.
     */
    private boolean isShowMsg;//消息界面是否显示消息

    public int getDataPerfect() {
        return dataPerfect;
    }

    public void setDataPerfect(int dataPerfect) {
        this.dataPerfect = dataPerfect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTokenVal() {
        return tokenVal;
    }

    public void setTokenVal(String tokenVal) {
        this.tokenVal = tokenVal;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEztOpenId() {
        return eztOpenId;
    }

    public void setEztOpenId(String eztOpenId) {
        this.eztOpenId = eztOpenId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isShowMsg() {
        return isShowMsg;
    }

    public void setShowMsg(boolean showMsg) {
        isShowMsg = showMsg;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing UserInfo
     * instance.
     */
    public static class Patient implements Serializable {

        private int id;
        private String epMobile;
        private String epPid;
        private String epName;
        private String epHiid;
        /**
         * Region, sex and ID-type values are ints that stay 0 until set, and this class does not
         * map them to names.
         */
        private int epProvince;
        private int epCity;
        private int epCounty;
        private int epSex;
        private int epIdnoType;
        private String epPic;

        public int getEpCounty() {
            return epCounty;
        }

        public void setEpCounty(int epCounty) {
            this.epCounty = epCounty;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getEpCity() {
            return epCity;
        }

        public void setEpCity(int epCity) {
            this.epCity = epCity;
        }

        public int getEpSex() {
            return epSex;
        }

        public void setEpSex(int epSex) {
            this.epSex = epSex;
        }

        public int getEpProvince() {
            return epProvince;
        }

        public void setEpProvince(int epProvince) {
            this.epProvince = epProvince;
        }

        public String getEpMobile() {
            return epMobile;
        }

        public void setEpMobile(String epMobile) {
            this.epMobile = epMobile;
        }

        public String getEpName() {
            return epName;
        }

        public void setEpName(String epName) {
            this.epName = epName;
        }

        public String getEpHiid() {
            return epHiid;
        }

        public void setEpHiid(String epHiid) {
            this.epHiid = epHiid;
        }

        public String getEpPid() {
            return epPid;
        }

        public void setEpPid(String epPid) {
            this.epPid = epPid;
        }

        public int getEpIdnoType() {
            return epIdnoType;
        }

        public void setEpIdnoType(int epIdnoType) {
            this.epIdnoType = epIdnoType;
        }

        public String getEpPic() {
            return epPic;
        }

        public void setEpPic(String epPic) {
            this.epPic = epPic;
        }
    }

    /**
     * Patient does not override toString, so it prints through Object's default form of class name
     * and hash. Avatar and isShowMsg are not included in the text.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "dataPerfect=" + dataPerfect +
                ", id=" + id +
                ", patient=" + patient +
                ", email='" + email + '\'' +
                ", tokenVal='" + tokenVal + '\'' +
                ", mobile='" + mobile + '\'' +
                ", eztOpenId='" + eztOpenId + '\'' +
                '}';
    }
}
