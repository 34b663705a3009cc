/*
 * Carries the fields for adding a patient as a chainable bean whose setters store each value
 * unchanged and return the instance. Every field except the sex code is a String, including the
 * region and identity-type values, and toString renders all twelve fields on one line.
 */
package com.fenrarex.user.net.body;

public class AddPatientBody {
    private String epName;//真实姓名
    /**
     * Being an int, an unset sex stays 0, which the code list beside it already uses as a real
     * value, so a missing setEpSex call cannot be told apart from an explicit 0.
     */
    private int epSex;//性别0女1男2保密
    private String epIdnoType;//身份证类型（1：身份证;2：军官证等   详见数据字典）
    private String epPid;//身份证号码
    private String epMobile;//手机号
    private String epBirthday;//出生日期
    /**
     * The three region fields are Strings here, while ChangePersonMsgBody keeps the same names as
     * ints, so values copied between the two bodies need converting.
     */
    private String epProvince;//联系地址省份
    private String epCity;//联系地址市
    private String epCounty;//联系地址县
    private String epHiid;//医保id     详见数据字典
    private String epPic;//头像图片名称
    private String epAddress;//详细地址

    public String getEpName() {
        return epName;
    }

    public AddPatientBody setEpName(String epName) {
        this.epName = epName;
        return this;
    }

    public int getEpSex() {
        return epSex;
    }

    /**
     * No range check is done, so values outside the listed codes are stored as given.
     */
    public AddPatientBody setEpSex(int epSex) {
        this.epSex = epSex;
        return this;
    }

    public String getEpIdnoType() {
        return epIdnoType;
    }

    public AddPatientBody setEpIdnoType(String epIdnoType) {
        this.epIdnoType = epIdnoType;
        return this;
    }

    public String getEpPid() {
        return epPid;
    }

    public AddPatientBody setEpPid(String epPid) {
        this.epPid = epPid;
        return this;
    }

    public String getEpMobile() {
        return epMobile;
    }

    public AddPatientBody setEpMobile(String epMobile) {
        this.epMobile = epMobile;
        return this;
    }

    public String getEpProvince() {
        return epProvince;
    }

    public AddPatientBody setEpProvince(String epProvince) {
        this.epProvince = epProvince;
        return this;
    }

    public String getEpCity() {
        return epCity;
    }

    public AddPatientBody setEpCity(String epCity) {
        this.epCity = epCity;
        return this;
    }

    public String getEpCounty() {
        return epCounty;
    }

    public AddPatientBody setEpCounty(String epCounty) {
        this.epCounty = epCounty;
        return this;
    }

    public String getEpHiid() {
        return epHiid;
    }

    public AddPatientBody setEpHiid(String epHiid) {
        this.epHiid = epHiid;
        return this;
    }

    public String getEpPic() {
        return epPic;
    }

    public AddPatientBody setEpPic(String epPic) {
        this.epPic = epPic;
        return this;
    }

    public String getEpAddress() {
        return epAddress;
    }

    public AddPatientBody setEpAddress(String epAddress) {
        this.epAddress = epAddress;
        return this;
    }

    public String getEpBirthday() {
        return epBirthday;
    }

    public AddPatientBody setEpBirthday(String epBirthday) {
        this.epBirthday = epBirthday;
        return this;
    }

    /**
     * Wraps String values in single quotes and leaves epSex bare; a null field prints as 'null'
     * inside the quotes, for example epName='null', because string concatenation turns null into
     * that text.
     */
    @Override
    public String toString() {
        return "AddPatientBody{" +
                "epName='" + epName + '\'' +
                ", epSex=" + epSex +
                ", epIdnoType='" + epIdnoType + '\'' +
                ", epPid='" + epPid + '\'' +
                ", epMobile='" + epMobile + '\'' +
                ", epBirthday='" + epBirthday + '\'' +
                ", epProvince='" + epProvince + '\'' +
                ", epCity='" + epCity + '\'' +
                ", epCounty='" + epCounty + '\'' +
                ", epHiid='" + epHiid + '\'' +
                ", epPic='" + epPic + '\'' +
                ", epAddress='" + epAddress + '\'' +
                '}';
    }
}
