/*
 * Carries a user's personal details as a chainable bean, where each of the thirteen setters stores
 * its argument unchanged and returns this for further calls. Sex, identity type and the three
 * region codes are ints, and names, numbers, dates, email, address and both picture fields are
 * Strings. Unset values therefore appear as 0 and null respectively. toString prints all thirteen
 * fields, quoting only the Strings.
 */
package com.fenrarex.user.net.body;

public class ChangePersonMsgBody {
    /**
     * An unset epSex reads as 0, the same as the code the comment assigns to one of the two
     * values.
     */
    private int epSex;//   0: 女 1，男
    private String epMobile;//    患者手机号
    private String epName;//     真实姓名
    private String epPid;//     身份证号码
    /**
     * Stored as an int here but as a String in AddPatientBody, so the same type code has to be
     * converted when moving between the two bodies.
     */
    private int epIdnoType;//     身份证类型（1：身份证;2：军官证等   详见数据字典）
    private String epBirthday;//     出生日期
    /**
     * epPic and avatar are separate fields; setting one leaves the other unchanged.
     */
    private String epPic;//头像图片名称（数字证书）
    private String email;//电子邮箱
    /**
     * The region codes default to 0, so a body that only changes, say, the email still holds 0 in
     * epProvince, epCity and epCounty.
     */
    private int epProvince;//     联系地址省份
    private int epCity;//     联系地址市
    private int epCounty;//     联系地址县
    private String epAddress;//   详细住址
    private String avatar;//   头像URL

    public int getEpSex() {
        return epSex;
    }

    public ChangePersonMsgBody setEpSex(int epSex) {
        this.epSex = epSex;
        return this;
    }

    public String getEpMobile() {
        return epMobile;
    }

    public ChangePersonMsgBody setEpMobile(String epMobile) {
        this.epMobile = epMobile;
        return this;
    }

    public String getEpPid() {
        return epPid;
    }

    public ChangePersonMsgBody setEpPid(String epPid) {
        this.epPid = epPid;
        return this;
    }

    public int getEpIdnoType() {
        return epIdnoType;
    }

    public ChangePersonMsgBody setEpIdnoType(int epIdnoType) {
        this.epIdnoType = epIdnoType;
        return this;
    }

    public String getEpBirthday() {
        return epBirthday;
    }

    public ChangePersonMsgBody setEpBirthday(String epBirthday) {
        this.epBirthday = epBirthday;
        return this;
    }

    public String getEpPic() {
        return epPic;
    }

    public ChangePersonMsgBody setEpPic(String epPic) {
        this.epPic = epPic;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public ChangePersonMsgBody setEmail(String email) {
        this.email = email;
        return this;
    }

    public int getEpProvince() {
        return epProvince;
    }

    public ChangePersonMsgBody setEpProvince(int epProvince) {
        this.epProvince = epProvince;
        return this;
    }

    public int getEpCity() {
        return epCity;
    }

    public ChangePersonMsgBody setEpCity(int epCity) {
        this.epCity = epCity;
        return this;
    }

    public int getEpCounty() {
        return epCounty;
    }

    public ChangePersonMsgBody setEpCounty(int epCounty) {
        this.epCounty = epCounty;
        return this;
    }

    public String getEpAddress() {
        return epAddress;
    }

    public ChangePersonMsgBody setEpAddress(String epAddress) {
        this.epAddress = epAddress;
        return this;
    }

    public String getEpName() {
        return epName;
    }

    public ChangePersonMsgBody setEpName(String epName) {
        this.epName = epName;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public ChangePersonMsgBody setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * The output follows declaration order, not setter order, e.g. epName appears third though its
     * setter is near the end.
     */
    @Override
    public String toString() {
        return "ChangePersonMsgBody{" +
                "epSex=" + epSex +
                ", epMobile='" + epMobile + '\'' +
                ", epName='" + epName + '\'' +
                ", epPid='" + epPid + '\'' +
                ", epIdnoType=" + epIdnoType +
                ", epBirthday='" + epBirthday + '\'' +
                ", epPic='" + epPic + '\'' +
                ", email='" + email + '\'' +
                ", epProvince=" + epProvince +
                ", epCity=" + epCity +
                ", epCounty=" + epCounty +
                ", epAddress='" + epAddress + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
