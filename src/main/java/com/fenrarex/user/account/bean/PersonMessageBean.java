/*
 * Groups two nested records, PatientInfo and Userinfo, under one outer object that holds a
 * reference to each; both references are null until their setters run. Each nested class is a flat
 * set of String and int fields with getters and setters and no other logic, so values come back
 * exactly as stored and no call order is needed. Unlike the list bean, neither the outer class nor
 * its nested classes implement Serializable. Region and id-type values in PatientInfo are ints,
 * while comparable values in PatientListBean are Strings, so moving data between the two needs
 * explicit conversion by the caller.
 */
package com.fenrarex.user.account.bean;

/**
 * File description:个人信息
 *
 */
public class PersonMessageBean {

    /**
     * Null on a new instance, so getPatientInfo().getEpName() throws NullPointerException until
     * setPatientInfo has been called.
     */
    private PatientInfo patientInfo;
    /**
     * The field is userInfo, but its accessors are getUserinfo and setUserinfo, so tools that read
     * fields see "userInfo" while tools that read accessors see "userinfo"; renaming either side
     * changes which name those tools find.
     */
    private Userinfo userInfo;

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    /**
     * Returns the stored reference itself, so setters called on the returned Userinfo change the
     * state this bean holds.
     */
    public Userinfo getUserinfo() {
        return userInfo;
    }

    public void setUserinfo(Userinfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Static, so it can be created as new PersonMessageBean.PatientInfo() without an outer
     * instance. Region ids here are ints, while PatientListBean stores them as Strings, so filling
     * this from that needs Integer.parseInt, which throws NumberFormatException for null or
     * non-numeric text.
     */
    public static class PatientInfo {

        private int epCity;
        private String cityName;
        private String epBirthday;
        private String epName;
        private String provinceName;
        /**
         * The id type is an int here, but PatientListBean's idnoType is a String, so a value of 1
         * there arrives as "1" and must be parsed.
         */
        private int epIdnoType;
        private String epPid;
        private String epAddress;
        private int epCounty;
        /**
         * A primitive int, so an unset id reads 0, the same as a stored 0.
         */
        private int id;
        private String countyName;
        /**
         * epSex defaults to 0, and the setter accepts any int with no range check.
         */
        private int epSex;
        private int epProvince;
        private String epMobile;
        /**
         * Held as plain text; nothing in this class loads, checks or resolves it.
         */
        private String epPic;

        public int getEpCity() {
            return epCity;
        }

        public void setEpCity(int epCity) {
            this.epCity = epCity;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getEpBirthday() {
            return epBirthday;
        }

        public void setEpBirthday(String epBirthday) {
            this.epBirthday = epBirthday;
        }

        public String getEpName() {
            return epName;
        }

        public void setEpName(String epName) {
            this.epName = epName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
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

        public String getEpAddress() {
            return epAddress;
        }

        public void setEpAddress(String epAddress) {
            this.epAddress = epAddress;
        }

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

        public String getCountyName() {
            return countyName;
        }

        public void setCountyName(String countyName) {
            this.countyName = countyName;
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

        public String getEpPic() {
            return epPic;
        }

        public void setEpPic(String epPic) {
            this.epPic = epPic;
        }
    }

    /**
     * Static and independent of the outer instance. Several count-like values, such as
     * euLoginDays, retryPwdNums, euDRecordTotal and euPRecordTotal, are Strings, while state
     * values such as euCheckState and status are ints, so callers must check each field's type
     * before doing arithmetic or comparing.
     */
    public static class Userinfo {

        /**
         * createtime, lastedittime and the other time fields are Strings with no format imposed,
         * so they compare by characters rather than as times.
         */
        private String createtime;
        private String euAlipay;
        private int euCategory;
        private int euCheckState;
        private String euCityId;
        private String euDGradeUserId;
        private String euDRecord;
        private String euDRecordTotal;
        /**
         * An int that starts at 0, with no range check on setEuDataPerfect.
         */
        private int euDataPerfect;
        private String euEmail;
        private String euLastLoginTime;
        private String euLoginDays;
        private String euMessageSet;
        private String euMobile;
        private String euNickName;
        private String euNumber;
        private String euPGradeUserId;
        private String euPRecord;
        private String euPRecordTotal;
        /**
         * Kept exactly as passed to setEuPassword; nothing in this class changes it, and
         * getEuPassword returns the same reference.
         */
        private String euPassword;
        private String euQq;
        private String euTvCode;
        private String euWeixin;
        private String euWeixinWholeFlow;
        private int id;
        private String lastedittime;
        /**
         * A String, so counting needs a round trip such as
         * String.valueOf(Integer.parseInt(getRetryPwdNums()) + 1); on a fresh bean the field is
         * null, and Integer.parseInt then throws NumberFormatException.
         */
        private String retryPwdNums;
        private String retryPwdTime;
        /**
         * status and synStatus are separate ints that both start at 0, and no method links them or
         * limits their values.
         */
        private int status;
        private int synStatus;
        /**
         * userId is a String, while id two fields above is an int; the two are set independently
         * and nothing ties them together.
         */
        private String userId;
        /**
         * avatar has no eu prefix, unlike most fields, so name-based mapping looks for it under
         * "avatar".
         */
        private String avatar;

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getEuAlipay() {
            return euAlipay;
        }

        public void setEuAlipay(String euAlipay) {
            this.euAlipay = euAlipay;
        }

        public int getEuCategory() {
            return euCategory;
        }

        public void setEuCategory(int euCategory) {
            this.euCategory = euCategory;
        }

        public int getEuCheckState() {
            return euCheckState;
        }

        public void setEuCheckState(int euCheckState) {
            this.euCheckState = euCheckState;
        }

        public String getEuCityId() {
            return euCityId;
        }

        public void setEuCityId(String euCityId) {
            this.euCityId = euCityId;
        }

        public String getEuDGradeUserId() {
            return euDGradeUserId;
        }

        public void setEuDGradeUserId(String euDGradeUserId) {
            this.euDGradeUserId = euDGradeUserId;
        }

        public String getEuDRecord() {
            return euDRecord;
        }

        public void setEuDRecord(String euDRecord) {
            this.euDRecord = euDRecord;
        }

        public String getEuDRecordTotal() {
            return euDRecordTotal;
        }

        public void setEuDRecordTotal(String euDRecordTotal) {
            this.euDRecordTotal = euDRecordTotal;
        }

        public int getEuDataPerfect() {
            return euDataPerfect;
        }

        public void setEuDataPerfect(int euDataPerfect) {
            this.euDataPerfect = euDataPerfect;
        }

        public String getEuEmail() {
            return euEmail;
        }

        public void setEuEmail(String euEmail) {
            this.euEmail = euEmail;
        }

        public String getEuLastLoginTime() {
            return euLastLoginTime;
        }

        public void setEuLastLoginTime(String euLastLoginTime) {
            this.euLastLoginTime = euLastLoginTime;
        }

        public String getEuLoginDays() {
            return euLoginDays;
        }

        public void setEuLoginDays(String euLoginDays) {
            this.euLoginDays = euLoginDays;
        }

        public String getEuMessageSet() {
            return euMessageSet;
        }

        public void setEuMessageSet(String euMessageSet) {
            this.euMessageSet = euMessageSet;
        }

        public String getEuMobile() {
            return euMobile;
        }

        public void setEuMobile(String euMobile) {
            this.euMobile = euMobile;
        }

        public String getEuNickName() {
            return euNickName;
        }

        public void setEuNickName(String euNickName) {
            this.euNickName = euNickName;
        }

        public String getEuNumber() {
            return euNumber;
        }

        public void setEuNumber(String euNumber) {
            this.euNumber = euNumber;
        }

        public String getEuPGradeUserId() {
            return euPGradeUserId;
        }

        public void setEuPGradeUserId(String euPGradeUserId) {
            this.euPGradeUserId = euPGradeUserId;
        }

        public String getEuPRecord() {
            return euPRecord;
        }

        public void setEuPRecord(String euPRecord) {
            this.euPRecord = euPRecord;
        }

        public String getEuPRecordTotal() {
            return euPRecordTotal;
        }

        public void setEuPRecordTotal(String euPRecordTotal) {
            this.euPRecordTotal = euPRecordTotal;
        }

        public String getEuPassword() {
            return euPassword;
        }

        public void setEuPassword(String euPassword) {
            this.euPassword = euPassword;
        }

        public String getEuQq() {
            return euQq;
        }

        public void setEuQq(String euQq) {
            this.euQq = euQq;
        }

        public String getEuTvCode() {
            return euTvCode;
        }

        public void setEuTvCode(String euTvCode) {
            this.euTvCode = euTvCode;
        }

        public String getEuWeixin() {
            return euWeixin;
        }

        public void setEuWeixin(String euWeixin) {
            this.euWeixin = euWeixin;
        }

        public String getEuWeixinWholeFlow() {
            return euWeixinWholeFlow;
        }

        public void setEuWeixinWholeFlow(String euWeixinWholeFlow) {
            this.euWeixinWholeFlow = euWeixinWholeFlow;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLastedittime() {
            return lastedittime;
        }

        public void setLastedittime(String lastedittime) {
            this.lastedittime = lastedittime;
        }

        public String getRetryPwdNums() {
            return retryPwdNums;
        }

        /**
         * Stores whatever text is given, including null, and does no parsing here, so a bad count
         * surfaces only when a caller converts it.
         */
        public void setRetryPwdNums(String retryPwdNums) {
            this.retryPwdNums = retryPwdNums;
        }

        public String getRetryPwdTime() {
            return retryPwdTime;
        }

        public void setRetryPwdTime(String retryPwdTime) {
            this.retryPwdTime = retryPwdTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSynStatus() {
            return synStatus;
        }

        public void setSynStatus(int synStatus) {
            this.synStatus = synStatus;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Returns the stored String or null. As with every accessor in this class, there is no
         * fallback value.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
