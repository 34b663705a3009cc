/*
 * Builds the registration body with chained setters that each return this, for example new
 * RegisterBody().setMobile(m).setPassword(p).setVcode(c).
 */
package com.fenrarex.user.net.body;

/**
 * 注册
 */
public class RegisterBody {
    private String mobile;//手机号码
    private String password;//密码
    private String vcode;//短信验证码

    public RegisterBody setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public RegisterBody setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterBody setVcode(String vcode) {
        this.vcode = vcode;
        return this;
    }
}
