package com.fenrarex.user.net.body;

/**
 * 登录: username + password (MD5), or only the WeChat unionid for a WeChat login.
 */
public class LoginBody {
    private String username;//手机号码
    private String password;//密码
    private String unionid;//微信unionid

    public LoginBody setUsername(String username) {
        this.username = username;
        return this;
    }

    public LoginBody setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginBody setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }
}
