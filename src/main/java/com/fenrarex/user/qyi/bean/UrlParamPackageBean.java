package com.fenrarex.user.qyi.bean;

/**
 * A partner endpoint: its url and the JSON text naming the form fields it expects.
 */
public class UrlParamPackageBean {

    private String configUrl;
    private String parameter;

    public String getConfigUrl() {
        return configUrl;
    }

    public String getParameter() {
        return parameter;
    }
}
