package com.fenrarex.user.qyi.bean;

import com.fenrarex.user.account.bean.QYiRegisterOrderBean;

import java.util.List;

/**
 * Partner reply (code 1 = success) with the hospital order lists converted into orders.
 */
public class ConvertQYiOrderResult {

    private int code;
    private String msg;
    private List<QYiRegisterOrderBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<QYiRegisterOrderBean> getData() {
        return data;
    }
}
