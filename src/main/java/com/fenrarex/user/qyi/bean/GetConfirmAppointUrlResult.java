/*
 * Models the partner reply that hands out the four endpoints a booking step needs, each as a
 * UrlParamPackageBean with its url and parameter text.
 */
package com.fenrarex.user.qyi.bean;

/**
 * Partner reply (code 1 = success) carrying the hospital endpoints of a booking: picture code,
 * SMS code, business check and confirmation.
 */
public class GetConfirmAppointUrlResult {

    private int code;
    private String msg;
    /**
     * Holds the four endpoints; it stays null if nothing fills it, since no method here creates
     * it.
     */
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

    public static class DataBean {
        private ImageBean image;
        private SendSmsCodeBean sendSmsCode;
        private ValidateBusinessBean validateBusiness;
        private ConfirmBean confirm;

        public ImageBean getImage() {
            return image;
        }

        public SendSmsCodeBean getSendSmsCode() {
            return sendSmsCode;
        }

        public ValidateBusinessBean getValidateBusiness() {
            return validateBusiness;
        }

        public ConfirmBean getConfirm() {
            return confirm;
        }

        /**
         * The four empty subclasses add no fields; they only give each endpoint its own type, so
         * the getters cannot be mixed up at compile time.
         */
        public static class ImageBean extends UrlParamPackageBean {
        }

        public static class SendSmsCodeBean extends UrlParamPackageBean {
        }

        public static class ValidateBusinessBean extends UrlParamPackageBean {
        }

        public static class ConfirmBean extends UrlParamPackageBean {
        }
    }
}
