/*
 * Groups the addresses returned for the registration flow: one plain indexUrl string and four
 * UrlParamPackageBean entries named image, register, sendSmsCode and validateMobile.
 * getRegisterUrl in QYiActivity stores an instance taken from a ResultBean.
 */
package com.fenrarex.user.qyi.bean;

public class RegisterUrlParamsResponse {

    /**
     * Every entry stays null until it is set, and nothing here checks that any of them is present.
     */
    private UrlParamPackageBean image;
    private String indexUrl;
    private UrlParamPackageBean register;
    private UrlParamPackageBean sendSmsCode;
    private UrlParamPackageBean validateMobile;

    public UrlParamPackageBean getImage() {
        return image;
    }

    public void setImage(UrlParamPackageBean image) {
        this.image = image;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public void setIndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }

    public UrlParamPackageBean getRegister() {
        return register;
    }

    public void setRegister(UrlParamPackageBean register) {
        this.register = register;
    }

    public UrlParamPackageBean getValidateMobile() {
        return validateMobile;
    }

    public void setValidateMobile(UrlParamPackageBean validateMobile) {
        this.validateMobile = validateMobile;
    }

    public UrlParamPackageBean getSendSmsCode() {
        return sendSmsCode;
    }

    public void setSendSmsCode(UrlParamPackageBean sendSmsCode) {
        this.sendSmsCode = sendSmsCode;
    }

}
