/*
 * Holds one duty source record of four values, with plain accessors and a debug toString. Nothing
 * here validates or converts the values.
 */
package com.fenrarex.user.pool.bean.doctor;

import java.io.Serializable;

/**
 * One bookable duty source entry. Like the other doctor beans it is Serializable, but it is not
 * Parcelable.
 */
public class DutySourceBean implements Serializable {
    private int dutySourceId;
    /**
     * No lower bound is enforced, so a negative count from the caller is stored as given, and a
     * never-set value reads as 0.
     */
    private int remainNumber;
    private int dutySourceCode;
    private String dutySourceCodeCn;

    public int getDutySourceId() {
        return dutySourceId;
    }

    public void setDutySourceId(int dutySourceId) {
        this.dutySourceId = dutySourceId;
    }

    public int getRemainNumber() {
        return remainNumber;
    }

    public void setRemainNumber(int remainNumber) {
        this.remainNumber = remainNumber;
    }

    public int getDutySourceCode() {
        return dutySourceCode;
    }

    public void setDutySourceCode(int dutySourceCode) {
        this.dutySourceCode = dutySourceCode;
    }

    public String getDutySourceCodeCn() {
        return dutySourceCodeCn;
    }

    public void setDutySourceCodeCn(String dutySourceCodeCn) {
        this.dutySourceCodeCn = dutySourceCodeCn;
    }

    /**
     * Lists all four fields and quotes only the text one.
     */
    @Override
    public String toString() {
        return "DutySourceBean{" +
                "dutySourceId=" + dutySourceId +
                ", remainNumber=" + remainNumber +
                ", dutySourceCode=" + dutySourceCode +
                ", dutySourceCodeCn='" + dutySourceCodeCn + '\'' +
                '}';
    }
}
