/*
 * Collects nickname, sex, region and avatar values together with openid, unionid, a phone number
 * and a code into one chainable bean. Each setter stores its argument unchanged and returns the
 * instance. toString lists all ten fields, quoting each one except the int sex.
 */
package com.fenrarex.user.net.body;

public class BindAccountBody {
    private String openid;
    private String nickname;
    /**
     * sex is an int that defaults to 0 when setSex is never called, unlike the String fields,
     * which default to null.
     */
    private int sex;
    private String province;//地区
    private String city;
    private String country;
    private String headimgurl;//头像
    private String unionid;
    /**
     * code and phoneNo are independent fields; nothing here ties the code to the phone number or
     * checks either one.
     */
    private String code;
    private String phoneNo;

    public String getOpenid() {
        return openid;
    }

    public BindAccountBody setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public BindAccountBody setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public BindAccountBody setSex(int sex) {
        this.sex = sex;
        return this;
    }

    public String getProvince() {
        return province;
    }

    public BindAccountBody setProvince(String province) {
        this.province = province;
        return this;
    }

    public String getCity() {
        return city;
    }

    public BindAccountBody setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public BindAccountBody setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public BindAccountBody setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
        return this;
    }

    public String getCode() {
        return code;
    }

    public BindAccountBody setCode(String code) {
        this.code = code;
        return this;
    }

    public String getUnionid() {
        return unionid;
    }

    public BindAccountBody setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public BindAccountBody setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
        return this;
    }

    /**
     * Fields print in declaration order, so unionid appears before code even though its getter and
     * setter are declared after code's.
     */
    @Override
    public String toString() {
        return "BindAccountBody{" +
                "openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", unionid='" + unionid + '\'' +
                ", code='" + code + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                '}';
    }
}
