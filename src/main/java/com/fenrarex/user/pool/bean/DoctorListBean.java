/*
 * Holds one doctor row from a list reply and orders doctors by whether they can still be booked.
 * As a Serializable class, instances can go through Java serialization as long as all field types
 * stay serializable.
 */
package com.fenrarex.user.pool.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * 医生列表bean类
 * A public-hospital doctor in a doctor list. orderNum is the number of bookings left (0 = full),
 * status 0 = the doctor is on duty.
 */
public class DoctorListBean implements Serializable, Comparable<DoctorListBean> {

    /**
     * docId is an int, while the follow calls in EztApi take a long doctorId; an int argument
     * widens to long automatically.
     */
    private int docId;
    private int deptId;
    private int hospitalId;
    private String docName;
    private String levelName;
    private String hospitalName;
    private String dptName;
    private String goodAt;
    private String docProfile;
    private int docSex;
    /*** 医生图片(相对路径) */
    private String docPic;
    /**
     * The comparator reads only this field: it decides bookable versus full and ignores status.
     */
    private int orderNum;
    private int status;
    private int sourceChannelId;

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDptName() {
        return dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getDocProfile() {
        return docProfile;
    }

    public int getDocSex() {
        return docSex;
    }

    public String getDocPic() {
        return docPic;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getStatus() {
        return status;
    }

    public int getSourceChannelId() {
        return sourceChannelId;
    }

    /**
     * Doctors that can still be booked come before fully booked ones (orderNum 0); within each
     * group a stable sort keeps the server's order.
     */
    @Override
    public int compareTo(@NonNull DoctorListBean o) {
        // Only exactly 0 counts as full, so a negative orderNum sorts with the bookable doctors.
        boolean full = this.orderNum == 0;
        boolean otherFull = o.orderNum == 0;
        // Returns 0 for two doctors in the same group and otherwise puts the full one last. For
        // example, orderNum 3 against 0 gives -1, 0 against 5 gives 1, and 0 against 0 gives 0.
        return full == otherFull ? 0 : (full ? 1 : -1);
    }
}
