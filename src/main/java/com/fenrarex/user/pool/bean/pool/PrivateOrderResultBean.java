/*
 * Serializable bean that holds what comes back after a private doctor booking succeeds. It carries
 * the order id, duty date and code, hospital, department and doctor details, the fee, the member's
 * name, card number and mobile, addresses, and two date codes. It has plain getters and setters
 * and no checks, and toString prints every field.
 */
package com.fenrarex.user.pool.bean.pool;

import java.io.Serializable;

public class PrivateOrderResultBean implements Serializable {

    /**
     * Primitive int, so an unset order id reads as 0 and cannot be told apart from an id of 0.
     */
    private int orderId;
    private String dutyDate;
    /**
     * A String here, while PrivateDutySourceDetail stores dutyCode as an int, so copying between
     * the two beans needs a conversion in either direction.
     */
    private String dutyCode;
    private String hospitalName;
    private String departmentName;
    private String doctorName;
    private String doctorTitleName;
    private String portrait;
    /**
     * Held as an int, unlike the String fee in PrivateDutySourceDetail. An unset fee reads as 0,
     * and toString prints it without quotes.
     */
    private int registeredFee;
    /**
     * These three fields describe the member the order was placed for. toString includes all of
     * them, so the printed form carries the card number and mobile as stored.
     */
    private String memberName;
    private String cardNumber;
    private String mobile;
    private String hospitalAddress;
    /**
     * The address used for taking a number is kept separately from hospitalAddress, and the two
     * may differ.
     */
    private String takeNumberAddress;
    /**
     * Both date codes are stored as opaque Strings. This bean neither parses nor checks them.
     */
    private String takeDateCode;
    private String visitDateCode;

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

    @Override
    public String toString() {
        // The two int fields, orderId and registeredFee, print bare, while every String is
        // single-quoted and a null String prints as 'null'.
        return "PrivateOrderResultBean{" +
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
                '}';
    }
}
