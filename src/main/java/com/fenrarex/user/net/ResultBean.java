package com.fenrarex.user.net;

/**
 * Reply envelope of the main API: a result number (2000 = success, 401 = session no longer
 * valid), a success flag, a short and a user-visible message, and the payload.
 *
 * @param <T> type of the payload in "data"
 */
public class ResultBean<T> {

    private int number;
    private boolean flag;
    private String msg;
    private String detailMsg;
    private T data;

    public int getNumber() {
        return number;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public T getData() {
        return data;
    }
}
