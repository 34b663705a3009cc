/*
 * Holds the isno flag that validateImage compares against "1".
 */
package com.fenrarex.user.qyi.bean;

public class CheckImageCodeBean {

    private String isno;

    public String getIsno() {
        return isno;
    }

    public void setIsno(String isno) {
        this.isno = isno;
    }
}
