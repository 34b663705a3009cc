/*
 * Carries an SMS check code, a new password and a mobile number in a chainable bean; each setter
 * stores its text unchanged and returns this.
 */
package com.fenrarex.user.net.body;

public class FindPwdBody {
    private String checkCode;//短信验证码
    private String password;//密码
    private String mobile;//手机号码

    public String getCheckCode() {
        return checkCode;
    }

    public FindPwdBody setCheckCode(String checkCode) {
        this.checkCode = checkCode;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public FindPwdBody setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public FindPwdBody setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Prints in declaration order, so password comes before mobile, and unset fields show as
     * 'null'.
     */
    @Override
    public String toString() {
        return "FindPwdBody{" +
                "checkCode='" + checkCode + '\'' +
                ", password='" + password + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }
}
