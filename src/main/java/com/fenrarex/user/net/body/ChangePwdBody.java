/*
 * Pairs the current and the new password in a chainable bean. Both setters store the text
 * unchanged and return this, nothing compares the two values, and either field left unset stays
 * null.
 */
package com.fenrarex.user.net.body;

public class ChangePwdBody {
    private String oldPassword;
    private String password;

    public String getOldPassword() {
        return oldPassword;
    }

    public ChangePwdBody setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ChangePwdBody setPassword(String password) {
        this.password = password;
        return this;
    }

    @Override
    public String toString() {
        return "ChangePwdBody{" +
                "oldPassword='" + oldPassword + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
