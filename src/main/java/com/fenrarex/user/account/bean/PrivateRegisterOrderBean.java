/*
 * Mutable data holder for a single private order record. It carries identifiers, schedule codes,
 * hospital and doctor details, a fee, the member's contact data and status values. Every field has
 * one getter and one setter that store and return the value unchanged with no checks, so callers
 * fill it field by field and read it back. toString builds a one-line debug text from the fields.
 */
package com.fenrarex.user.account.bean;

/**
 * @description :私立无号订单
 */
public class PrivateRegisterOrderBean {

    /**
     * Primitive int fields such as this one read as 0 until set, and reference fields read as
     * null.
     */
    private int orderId;
    /**
     * Schedule date and code are kept as raw strings, and nothing in this class parses or
     * validates them.
     */
    private String dutyDate;
    private String dutyCode;
    private String hospitalName;
    private String departmentName;
    private String doctorName;
    private String doctorTitleName;
    private String portrait;
    /**
     * The fee is a plain int with no unit or range check, so a negative value is stored as given.
     */
    private int registeredFee;
    private String memberName;
    /**
     * Member identity and phone fields are stored verbatim, and toString prints them in full.
     */
    private String cardNumber;
    private String mobile;
    private String hospitalAddress;
    private String takeNumberAddress;
    /**
     * Take and visit codes are opaque strings here, and no conversion between them happens in this
     * class.
     */
    private String takeDateCode;
    private String visitDateCode;
    /**
     * Status is a bare int, and this class gives no meaning to any of its values.
     */
    private int status;
    /**
     * Like status, trackerType is an int with no decoding here, and it is the one field that
     * toString does not list.
     */
    private int trackerType;

    public int getTrackerType() {
        return trackerType;
    }

    public void setTrackerType(int trackerType) {
        this.trackerType = trackerType;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getDutyDate() {
        return dutyDate;
    }

    public void setDutyDate(String dutyDate) {
        this.dutyDate = dutyDate;
    }

    public String getDutyCode() {
        return dutyCode;
    }

    public void setDutyCode(String dutyCode) {
        this.dutyCode = dutyCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitleName() {
        return doctorTitleName;
    }

    public void setDoctorTitleName(String doctorTitleName) {
        this.doctorTitleName = doctorTitleName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getRegisteredFee() {
        return registeredFee;
    }

    public void setRegisteredFee(int registeredFee) {
        this.registeredFee = registeredFee;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public String getTakeNumberAddress() {
        return takeNumberAddress;
    }

    public void setTakeNumberAddress(String takeNumberAddress) {
        this.takeNumberAddress = takeNumberAddress;
    }

    public String getTakeDateCode() {
        return takeDateCode;
    }

    public void setTakeDateCode(String takeDateCode) {
        this.takeDateCode = takeDateCode;
    }

    public String getVisitDateCode() {
        return visitDateCode;
    }

    public void setVisitDateCode(String visitDateCode) {
        this.visitDateCode = visitDateCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * String fields are wrapped in single quotes and print as null when unset, while int fields
     * print unquoted. For example, an order with orderId 5 and no doctor name gives orderId=5 and
     * doctorName='null' in the text.
     */
    @Override
    public String toString() {
        return "PrivateRegisterOrderBean{" +
                "orderId=" + orderId +
                ", dutyDate='" + dutyDate + '\'' +
                ", dutyCode='" + dutyCode + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", doctorTitleName='" + doctorTitleName + '\'' +
                ", portrait='" + portrait + '\'' +
                ", registeredFee=" + registeredFee +
                ", memberName='" + memberName + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", mobile='" + mobile + '\'' +
                ", hospitalAddress='" + hospitalAddress + '\'' +
                ", takeNumberAddress='" + takeNumberAddress + '\'' +
                ", takeDateCode='" + takeDateCode + '\'' +
                ", visitDateCode='" + visitDateCode + '\'' +
                ", status=" + status +
                '}';
    }
}
