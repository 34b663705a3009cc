/*
 * Plain data holder for one partner order, in which every field is a String. status is the only
 * field with a setter, so it is the only value that can be changed through this class once the
 * object has been filled.
 */
package com.fenrarex.user.account.bean;

/**
 * An order of the partner hospital system. cancelUrl is the cancel endpoint and parameter the
 * JSON text naming its form fields.
 */
public class QYiRegisterOrderBean {

    private String orderId;
    private String status;
    private String patientName;
    private String hospitalName;
    private String docName;
    private String deptName;
    private String dutyDate;
    /**
     * Paired with parameter: cancelling needs both this endpoint and the field names given in
     * parameter.
     */
    private String cancelUrl;
    private String parameter;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Lets the holder show a new state without reloading the whole order.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDocName() {
        return docName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDutyDate() {
        return dutyDate;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public String getParameter() {
        return parameter;
    }
}
