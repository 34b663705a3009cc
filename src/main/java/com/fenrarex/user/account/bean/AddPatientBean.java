/*
 * Holds a reply made of a number, a boolean flag, a message and a detail message, wrapping a
 * nested Data record of person and account fields. Every field has a plain getter and setter that
 * store and return the value without checks or conversion. As a result, null strings pass through,
 * and primitives that were never set read as 0 or false. Data is a static nested class, so it can
 * be built and passed around without an enclosing AddPatientBean.
 */
package com.fenrarex.user.account.bean;

public class AddPatientBean {

    private String number;
    /**
     * flag is a primitive boolean, so it reads false until setFlag is called, and an absent value
     * cannot be told apart from false.
     */
    private boolean flag;
    private String msg;
    /**
     * detailMsg is kept apart from msg, and nothing here derives one from the other.
     */
    private String detailMsg;
    /**
     * data may be null. getData returns the same object that was set, so changes made through it
     * alter this bean's data.
     */
    private Data data;

    /**
     * number is a String, so leading zeros and non-digit characters are kept exactly as given.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The boolean getter uses the is prefix, so this accessor pair is isFlag and setFlag.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole Data object; no fields are merged.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The record's numeric fields default to 0 and its object fields to null until they are set.
     */
    public static class Data {

        /**
         * id is an int while patientId is a String, and this class keeps no link between them.
         */
        private int id;
        private int userId;
        private String epName;
        private String epPic;
        private int epIdnoType;
        /**
         * The String fields epPid, epPassport, epHkMacaoPass, epBirthCertificate, epMilitaryCard
         * and epSocialSecurity are independent of the int epIdnoType, and nothing in this class
         * checks one against the other.
         */
        private String epPid;
        private String epMobile;
        private String epHiid;
        /**
         * epSex is an int, so 0 is both its default and a value that could be set explicitly; the
         * two cases look the same.
         */
        private int epSex;
        /**
         * epBirthday is a long while epBorndate and epAge are Strings. Each setter writes only its
         * own field, so the three can disagree.
         */
        private long epBirthday;
        private String epAge;
        private String epZipcode;
        private String epAddress;
        /**
         * Province, city and county are ints here, but the epNative fields below are Strings, so
         * the two sets cannot be compared directly.
         */
        private int epProvince;
        private int epCity;
        private int epCounty;
        private String epNativeProvince;
        private String epNativecity;
        private String epNativecounty;
        /**
         * epRemote is held as an int, like synStatus and status further down, with 0 as its
         * default.
         */
        private int epRemote;
        private String epVip;
        private String epProfession;
        private String epContactinfo;
        /**
         * Accessor names copy the field spelling exactly, as in getEpIsCheeck and getEpNativecity,
         * so renaming a field means renaming its getter and setter to match.
         */
        private String epIsCheeck;
        private String epBorndate;
        private String epCulturalLeave;
        private String epNation;
        private String epWedlock;
        private String patientId;
        private String epPassport;
        private String epHkMacaoPass;
        private String epBirthCertificate;
        private String epMilitaryCard;
        private String epSocialSecurity;
        private String epIncomeRange;
        private String createby;
        /**
         * createdate and lasteditdate are longs, paired with the Strings createby and lasteditby,
         * and the bean fills none of them itself.
         */
        private long createdate;
        private String lasteditby;
        private long lasteditdate;
        private int synStatus;
        /**
         * This status is an int inside Data and is separate from the outer flag; neither is
         * derived from the other.
         */
        private int status;
        private String auth;
        private String visitCardNum;
        /**
         * frozen is stored as a String rather than a boolean, so no true or false conversion
         * happens in this class.
         */
        private String frozen;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Like every getter here, this returns the field as stored, which may be null.
         */
        public String getEpName() {
            return epName;
        }

        public void setEpName(String epName) {
            this.epName = epName;
        }

        public String getEpPic() {
            return epPic;
        }

        public void setEpPic(String epPic) {
            this.epPic = epPic;
        }

        public int getEpIdnoType() {
            return epIdnoType;
        }

        public void setEpIdnoType(int epIdnoType) {
            this.epIdnoType = epIdnoType;
        }

        public String getEpPid() {
            return epPid;
        }

        public void setEpPid(String epPid) {
            this.epPid = epPid;
        }

        public String getEpMobile() {
            return epMobile;
        }

        public void setEpMobile(String epMobile) {
            this.epMobile = epMobile;
        }

        public String getEpHiid() {
            return epHiid;
        }

        public void setEpHiid(String epHiid) {
            this.epHiid = epHiid;
        }

        public int getEpSex() {
            return epSex;
        }

        public void setEpSex(int epSex) {
            this.epSex = epSex;
        }

        public long getEpBirthday() {
            return epBirthday;
        }

        public void setEpBirthday(long epBirthday) {
            this.epBirthday = epBirthday;
        }

        public String getEpAge() {
            return epAge;
        }

        public void setEpAge(String epAge) {
            this.epAge = epAge;
        }

        public String getEpZipcode() {
            return epZipcode;
        }

        public void setEpZipcode(String epZipcode) {
            this.epZipcode = epZipcode;
        }

        public String getEpAddress() {
            return epAddress;
        }

        public void setEpAddress(String epAddress) {
            this.epAddress = epAddress;
        }

        public int getEpProvince() {
            return epProvince;
        }

        public void setEpProvince(int epProvince) {
            this.epProvince = epProvince;
        }

        public int getEpCity() {
            return epCity;
        }

        public void setEpCity(int epCity) {
            this.epCity = epCity;
        }

        public int getEpCounty() {
            return epCounty;
        }

        public void setEpCounty(int epCounty) {
            this.epCounty = epCounty;
        }

        public String getEpNativeProvince() {
            return epNativeProvince;
        }

        public void setEpNativeProvince(String epNativeProvince) {
            this.epNativeProvince = epNativeProvince;
        }

        public String getEpNativecity() {
            return epNativecity;
        }

        public void setEpNativecity(String epNativecity) {
            this.epNativecity = epNativecity;
        }

        public String getEpNativecounty() {
            return epNativecounty;
        }

        public void setEpNativecounty(String epNativecounty) {
            this.epNativecounty = epNativecounty;
        }

        public int getEpRemote() {
            return epRemote;
        }

        public void setEpRemote(int epRemote) {
            this.epRemote = epRemote;
        }

        public String getEpVip() {
            return epVip;
        }

        public void setEpVip(String epVip) {
            this.epVip = epVip;
        }

        public String getEpProfession() {
            return epProfession;
        }

        public void setEpProfession(String epProfession) {
            this.epProfession = epProfession;
        }

        public String getEpContactinfo() {
            return epContactinfo;
        }

        public void setEpContactinfo(String epContactinfo) {
            this.epContactinfo = epContactinfo;
        }

        public String getEpIsCheeck() {
            return epIsCheeck;
        }

        public void setEpIsCheeck(String epIsCheeck) {
            this.epIsCheeck = epIsCheeck;
        }

        public String getEpBorndate() {
            return epBorndate;
        }

        public void setEpBorndate(String epBorndate) {
            this.epBorndate = epBorndate;
        }

        public String getEpCulturalLeave() {
            return epCulturalLeave;
        }

        public void setEpCulturalLeave(String epCulturalLeave) {
            this.epCulturalLeave = epCulturalLeave;
        }

        public String getEpNation() {
            return epNation;
        }

        public void setEpNation(String epNation) {
            this.epNation = epNation;
        }

        public String getEpWedlock() {
            return epWedlock;
        }

        public void setEpWedlock(String epWedlock) {
            this.epWedlock = epWedlock;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getEpPassport() {
            return epPassport;
        }

        public void setEpPassport(String epPassport) {
            this.epPassport = epPassport;
        }

        public String getEpHkMacaoPass() {
            return epHkMacaoPass;
        }

        public void setEpHkMacaoPass(String epHkMacaoPass) {
            this.epHkMacaoPass = epHkMacaoPass;
        }

        public String getEpBirthCertificate() {
            return epBirthCertificate;
        }

        public void setEpBirthCertificate(String epBirthCertificate) {
            this.epBirthCertificate = epBirthCertificate;
        }

        public String getEpMilitaryCard() {
            return epMilitaryCard;
        }

        public void setEpMilitaryCard(String epMilitaryCard) {
            this.epMilitaryCard = epMilitaryCard;
        }

        public String getEpSocialSecurity() {
            return epSocialSecurity;
        }

        public void setEpSocialSecurity(String epSocialSecurity) {
            this.epSocialSecurity = epSocialSecurity;
        }

        public String getEpIncomeRange() {
            return epIncomeRange;
        }

        public void setEpIncomeRange(String epIncomeRange) {
            this.epIncomeRange = epIncomeRange;
        }

        public String getCreateby() {
            return createby;
        }

        public void setCreateby(String createby) {
            this.createby = createby;
        }

        /**
         * Returns 0 when no creation time was set, since the field is a primitive long.
         */
        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public String getLasteditby() {
            return lasteditby;
        }

        public void setLasteditby(String lasteditby) {
            this.lasteditby = lasteditby;
        }

        public long getLasteditdate() {
            return lasteditdate;
        }

        public void setLasteditdate(long lasteditdate) {
            this.lasteditdate = lasteditdate;
        }

        public int getSynStatus() {
            return synStatus;
        }

        public void setSynStatus(int synStatus) {
            this.synStatus = synStatus;
        }

        /**
         * Reads Data's own int status, which is separate from the wrapper's isFlag.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        /**
         * Returns the String as set, with no formatting or trimming.
         */
        public String getVisitCardNum() {
            return visitCardNum;
        }

        public void setVisitCardNum(String visitCardNum) {
            this.visitCardNum = visitCardNum;
        }

        public String getFrozen() {
            return frozen;
        }

        /**
         * Overwrites any previous value, including with null.
         */
        public void setFrozen(String frozen) {
            this.frozen = frozen;
        }
    }
}
