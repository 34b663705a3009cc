package com.fenrarex.user.qyi.bean;

/**
 * Partner reply (code 1 = success) carrying the hospital endpoint that adds a patient.
 */
public class GetQYiAddPatientUrlResult {

    private int code;
    private String msg;
    private UrlParamPackageBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UrlParamPackageBean getData() {
        return data;
    }
}
