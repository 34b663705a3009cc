package com.fenrarex.user.qyi.bean;

/**
 * Partner reply (code 1 = success) carrying the endpoint that lists the patients.
 */
public class GetPatientUrlResult {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends UrlParamPackageBean {
    }
}
