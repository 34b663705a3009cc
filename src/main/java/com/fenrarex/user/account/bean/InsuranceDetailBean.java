/*
 * Holds one flat record of 42 values, 25 kept as String and 17 as int, each read and written
 * through its own getter and setter pair. No method does more than return or overwrite its one
 * field, so nothing here parses, validates or links values, and no call order is needed. Whatever
 * text or number a caller stores comes back unchanged. Creation goes through the implicit
 * no-argument constructor, after which the setters are called in any order, and any subset of them
 * may be called.
 */
package com.fenrarex.user.account.bean;

/**
 * File description:就诊人社保信息
 *
 */
public class InsuranceDetailBean {

    /**
     * No constructor is declared, so a new instance starts with every String field null and every
     * int field 0 until its setter runs.
     */
    private String address;
    private String childrenId;
    private String code;
    private String countyId;
    private String coverageLimits;
    /**
     * The int ids cannot hold null, so an id that was never set and an id explicitly set to 0 read
     * back the same from their getters.
     */
    private int deptId;
    private int doctorId;
    private String hisPreNumber;
    private String hisRegNumber;
    private int hospitalId;
    private int id;
    /**
     * Cost is held as text with no numeric handling here, so arithmetic needs the caller to
     * convert it; for example new BigDecimal(getInsuranceCost()) throws NullPointerException on a
     * fresh bean and NumberFormatException for text such as "abc".
     */
    private String insuranceCost;
    private String insuranceStatus;
    /**
     * isPoolPf is an int while isSignIn just below is a String, so checks against them need
     * matching types: an int comparison for the first and String.equals for the second.
     */
    private int isPoolPf;
    private String isSignIn;
    private int operateUserId;
    private int patientId;
    private int pfId;
    private String policyNumber;
    private String registerNum;
    private int registerPoolId;
    private String registerType;
    /**
     * The rr time and date fields are plain Strings with no format enforced, so compareTo orders
     * them by character rather than by time; for example "9:00".compareTo("10:00") is positive
     * because '9' sorts after '1'.
     */
    private String rrBeginTimeNode;
    private String rrCheckCode;
    /**
     * The confirm IP is stored as given, with no parsing, so any text, including null or an empty
     * String, is accepted and returned unchanged.
     */
    private String rrConfirmIp;
    private String rrConfirmTime;
    private String rrDate;
    private String rrDemand;
    private int rrDockingStatus;
    private String rrEndTimeNode;
    private int rrIsAmpm;
    private int rrIsFirst;
    private int rrIsHold;
    private int rrPayWay;
    private String rrPrintTime;
    private String rrRecordNum;
    private String rrRegTime;
    private int rrStatus;
    private int status;
    private String tradeNo;
    private String visitCardNum;
    private int ynEvaluation;

    /**
     * Each getter returns the field as it stands, and each setter overwrites it without checks, so
     * String getters may return null and int getters may return values of any sign.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChildrenId() {
        return childrenId;
    }

    public void setChildrenId(String childrenId) {
        this.childrenId = childrenId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountyId() {
        return countyId;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getCoverageLimits() {
        return coverageLimits;
    }

    public void setCoverageLimits(String coverageLimits) {
        this.coverageLimits = coverageLimits;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getHisPreNumber() {
        return hisPreNumber;
    }

    public void setHisPreNumber(String hisPreNumber) {
        this.hisPreNumber = hisPreNumber;
    }

    public String getHisRegNumber() {
        return hisRegNumber;
    }

    public void setHisRegNumber(String hisRegNumber) {
        this.hisRegNumber = hisRegNumber;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInsuranceCost() {
        return insuranceCost;
    }

    /**
     * Accepts null or non-numeric text without complaint, and a later getInsuranceCost returns
     * exactly this reference.
     */
    public void setInsuranceCost(String insuranceCost) {
        this.insuranceCost = insuranceCost;
    }

    public String getInsuranceStatus() {
        return insuranceStatus;
    }

    public void setInsuranceStatus(String insuranceStatus) {
        this.insuranceStatus = insuranceStatus;
    }

    public int getIsPoolPf() {
        return isPoolPf;
    }

    public void setIsPoolPf(int isPoolPf) {
        this.isPoolPf = isPoolPf;
    }

    public String getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(String isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(int operateUserId) {
        this.operateUserId = operateUserId;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getPfId() {
        return pfId;
    }

    public void setPfId(int pfId) {
        this.pfId = pfId;
    }

    public String getPolicyNumber() {
        return policyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        this.policyNumber = policyNumber;
    }

    public String getRegisterNum() {
        return registerNum;
    }

    public void setRegisterNum(String registerNum) {
        this.registerNum = registerNum;
    }

    public int getRegisterPoolId() {
        return registerPoolId;
    }

    public void setRegisterPoolId(int registerPoolId) {
        this.registerPoolId = registerPoolId;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getRrBeginTimeNode() {
        return rrBeginTimeNode;
    }

    public void setRrBeginTimeNode(String rrBeginTimeNode) {
        this.rrBeginTimeNode = rrBeginTimeNode;
    }

    public String getRrCheckCode() {
        return rrCheckCode;
    }

    public void setRrCheckCode(String rrCheckCode) {
        this.rrCheckCode = rrCheckCode;
    }

    public String getRrConfirmIp() {
        return rrConfirmIp;
    }

    public void setRrConfirmIp(String rrConfirmIp) {
        this.rrConfirmIp = rrConfirmIp;
    }

    public String getRrConfirmTime() {
        return rrConfirmTime;
    }

    public void setRrConfirmTime(String rrConfirmTime) {
        this.rrConfirmTime = rrConfirmTime;
    }

    public String getRrDate() {
        return rrDate;
    }

    public void setRrDate(String rrDate) {
        this.rrDate = rrDate;
    }

    public String getRrDemand() {
        return rrDemand;
    }

    public void setRrDemand(String rrDemand) {
        this.rrDemand = rrDemand;
    }

    public int getRrDockingStatus() {
        return rrDockingStatus;
    }

    public void setRrDockingStatus(int rrDockingStatus) {
        this.rrDockingStatus = rrDockingStatus;
    }

    public String getRrEndTimeNode() {
        return rrEndTimeNode;
    }

    public void setRrEndTimeNode(String rrEndTimeNode) {
        this.rrEndTimeNode = rrEndTimeNode;
    }

    public int getRrIsAmpm() {
        return rrIsAmpm;
    }

    public void setRrIsAmpm(int rrIsAmpm) {
        this.rrIsAmpm = rrIsAmpm;
    }

    public int getRrIsFirst() {
        return rrIsFirst;
    }

    public void setRrIsFirst(int rrIsFirst) {
        this.rrIsFirst = rrIsFirst;
    }

    public int getRrIsHold() {
        return rrIsHold;
    }

    public void setRrIsHold(int rrIsHold) {
        this.rrIsHold = rrIsHold;
    }

    public int getRrPayWay() {
        return rrPayWay;
    }

    public void setRrPayWay(int rrPayWay) {
        this.rrPayWay = rrPayWay;
    }

    public String getRrPrintTime() {
        return rrPrintTime;
    }

    public void setRrPrintTime(String rrPrintTime) {
        this.rrPrintTime = rrPrintTime;
    }

    public String getRrRecordNum() {
        return rrRecordNum;
    }

    public void setRrRecordNum(String rrRecordNum) {
        this.rrRecordNum = rrRecordNum;
    }

    public String getRrRegTime() {
        return rrRegTime;
    }

    public void setRrRegTime(String rrRegTime) {
        this.rrRegTime = rrRegTime;
    }

    public int getRrStatus() {
        return rrStatus;
    }

    public void setRrStatus(int rrStatus) {
        this.rrStatus = rrStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getVisitCardNum() {
        return visitCardNum;
    }

    public void setVisitCardNum(String visitCardNum) {
        this.visitCardNum = visitCardNum;
    }

    /**
     * ynEvaluation is an int with no range enforced; a setter call with -1 or 2 is stored just
     * like 0 or 1.
     */
    public int getYnEvaluation() {
        return ynEvaluation;
    }

    public void setYnEvaluation(int ynEvaluation) {
        this.ynEvaluation = ynEvaluation;
    }
}
