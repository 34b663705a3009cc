/*
 * Holds the fields of WeChat's token response. Only the access token and openid have getters, and
 * these two feed the profile request.
 */
package com.fenrarex.user.wxapi.bean;

/**
 * 微信授权 access_token 的返回结果 (kept by WxAccountHelper).
 */
public class AccessTokenBean {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
