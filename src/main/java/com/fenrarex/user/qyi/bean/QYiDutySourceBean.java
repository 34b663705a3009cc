/*
 * Holds the ids and fee for one duty source booking: native doctor, patient, doctor, duty source
 * and period ids plus a total fee, each with a plain getter and setter.
 */
package com.fenrarex.user.qyi.bean;

public class QYiDutySourceBean {

    /**
     * nativeDoctorId is an int while doctorId below is a String, so the two are set separately and
     * never converted into each other.
     */
    private int nativeDoctorId;

    private String pId;

    public int getNativeDoctorId() {
        return nativeDoctorId;
    }

    public void setNativeDoctorId(int nativeDoctorId) {
        this.nativeDoctorId = nativeDoctorId;
    }

    /**
     * The accessor is spelled getpId, matching the pId field name.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * These fields sit between the accessors, and their placement has no effect on behaviour.
     */
    private String patientId;
    private double totalFee;

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee =totalFee;
    }

    private String doctorId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDutySourceId() {
        return dutySourceId;
    }

    public void setDutySourceId(String dutySourceId) {
        this.dutySourceId = dutySourceId;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    private String dutySourceId;
    private String periodId;
}
