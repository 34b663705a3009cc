/*
 * Holds one registration order. Every field has a getter, but only some have setters, which
 * decides what a hand-copied private order can carry. Fields with no setter, such as orderId,
 * deptId, doctorId, status, dutyDate, beginTime and endTime, keep their defaults on such copies: 0
 * for numbers and null for strings. registerFee is boxed so that null can mean no fee to pay in
 * advance.
 */
package com.fenrarex.user.account.bean;

/**
 * An order in the registration list. Times are in seconds; status 1 waiting for the visit,
 * 2 cancelled, 3 visited, 4 missed. Private orders are copied into this type by hand and marked
 * with setPrivate(true).
 */
public class RegisterOrderBean {

    /**
     * Separate from orderId; only this one has a setter, so a copied private order can carry an id
     * but its orderId stays 0.
     */
    private int id;
    private int orderId;
    private int deptId;
    private int doctorId;
    private int status;
    /**
     * Has its own setter, so the displayed status text can be set even though the numeric status
     * has no setter.
     */
    private String statusInfo;
    private int trackerType;
    private String hospitalFlag;
    private String patientName;
    private String hospitalName;
    private String doctorLevelName;
    private String doctorName;
    private String deptName;
    /**
     * Kept apart from deptName. Only deptName can be set here, so a copied private order has its
     * department there and departmentName stays null.
     */
    private String departmentName;
    private String dutyDate;
    /**
     * A text time with a setter, unlike beginTime and endTime, which are numbers and have no
     * setters.
     */
    private String visitTime;
    /*** 挂号费, null = 现场支付 */
    private Double registerFee;
    /**
     * One of three seconds-based times, and the only one with a setter, so it is the only time a
     * copied private order can hold.
     */
    private long yyTime;
    private long beginTime;
    private long endTime;
    /*** 私立医院订单(本地) */
    private boolean isPrivate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getDeptId() {
        return deptId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public int getTrackerType() {
        return trackerType;
    }

    public void setTrackerType(int trackerType) {
        this.trackerType = trackerType;
    }

    public String getHospitalFlag() {
        return hospitalFlag;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorLevelName() {
        return doctorLevelName;
    }

    public void setDoctorLevelName(String doctorLevelName) {
        this.doctorLevelName = doctorLevelName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDutyDate() {
        return dutyDate;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public long getYyTime() {
        return yyTime;
    }

    public void setYyTime(long yyTime) {
        this.yyTime = yyTime;
    }

    /**
     * No setter exists, so on a hand-copied private order this stays 0.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns a boxed Double that may be null, so callers must check before unboxing it to a
     * double.
     */
    public Double getRegisterFee() {
        return registerFee;
    }

    /**
     * The setter takes a primitive double, so it can set a fee but never put the field back to
     * null.
     */
    public void setRegisterFee(double registerFee) {
        this.registerFee = registerFee;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * The flag defaults to false, so only orders marked through this setter count as private.
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }
}
