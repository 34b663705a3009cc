/*
 * A WeChat user's profile as the userinfo request returns it. It is read-only here, and
 * Serializable so it can be put in an Intent extra for the bind screen.
 */
package com.fenrarex.user.wxapi.bean;

import java.io.Serializable;

/**
 * 微信用户个人信息
 */
public class WxPersonMsgBean implements Serializable {
    private String openid;
    private String nickname;
    private int sex;//1 男 2 女
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
