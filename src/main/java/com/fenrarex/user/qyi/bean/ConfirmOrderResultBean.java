package com.fenrarex.user.qyi.bean;

/**
 * Partner reply to a booking confirmation (code 1 = booked); msg is shown to the user.
 */
public class ConfirmOrderResultBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
