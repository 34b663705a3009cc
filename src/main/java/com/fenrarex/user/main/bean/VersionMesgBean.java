/*
 * Latest release; MainActivity compares versionCode with the installed one, shows versionName.
 */
package com.fenrarex.user.main.bean;

/**
 * 最新版本信息
 */
public class VersionMesgBean {
    private int versionCode;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
