/*
 * Builds a verification-code request, deriving eztCode from the mobile number at the moment
 * setMobile runs. eztCode has no setter, so setMobile is the only way to fill it, and a body whose
 * mobile was never set reports a null eztCode.
 */
package com.fenrarex.user.net.body;

import com.fenrarex.user.util.MD5Util;

public class CaptchaBody {
    public static final String MD5_SALT = "ezt";
    private String mobile;
    private String hosId;
    private String eztCode;
    private String imageCode;
    private String client;
    /**
     * 0注册1用户登录2修改密码3解绑4绑定手机号5原手机号6验证短信验证码7预约挂号8验证患者信息，用于在找回密码等界面验证身份9修改手机号
     */
    private int type;

    public String getMobile() {
        return mobile;
    }

    public CaptchaBody setMobile(String mobile) {
        this.mobile = mobile;
        // Passes MD5_SALT joined in front of the number to MD5Util.getMD5String, e.g. mobile
        // 13800000000 gives the input ezt13800000000. Calling setMobile again replaces the earlier
        // code, and a null mobile still yields the input eztnull.
        eztCode = MD5Util.getMD5String(MD5_SALT + mobile);
        return this;
    }

    public String getHosId() {
        return hosId;
    }

    public CaptchaBody setHosId(String hosId) {
        this.hosId = hosId;
        return this;
    }

    public String getEztCode() {
        return eztCode;
    }

    public int getType() {
        return type;
    }

    public CaptchaBody setType(int type) {
        this.type = type;
        return this;
    }

    public String getImageCode() {
        return imageCode;
    }

    public CaptchaBody setImageCode(String imageCode) {
        this.imageCode = imageCode;
        return this;
    }

    public String getClient() {
        return client;
    }

    public CaptchaBody setClient(String client) {
        this.client = client;
        return this;
    }

    @Override
    public String toString() {
        return "CaptchaBody{" +
                "mobile='" + mobile + '\'' +
                ", hosId='" + hosId + '\'' +
                ", eztCode='" + eztCode + '\'' +
                ", imageCode='" + imageCode + '\'' +
                ", client='" + client + '\'' +
                ", type=" + type +
                '}';
    }
}
