/*
 * Serializable bean describing a single private duty source: its id, date and code, the hospital,
 * department and doctor it belongs to, a portrait value, the registered fee and the hospital
 * address. It only stores values through plain getters and setters, and toString prints every
 * field.
 */
package com.fenrarex.user.pool.bean.doctor;

import java.io.Serializable;

public class PrivateDutySourceDetail implements Serializable {

    /**
     * Primitive int, so an unset id reads as 0 rather than null. Callers cannot tell a missing id
     * from a real id of 0.
     */
    private int dutySourceId;
    private String dutyDate;
    /**
     * Held as an int here, while PrivateOrderResultBean keeps its dutyCode as a String. Moving a
     * value between the two beans needs a conversion.
     */
    private int dutyCode;
    private String hospitalName;
    private String departmentName;
    private String doctorName;
    private String doctorTitleName;
    private String portrait;
    /**
     * Kept as a String, unlike the int registeredFee in PrivateOrderResultBean. Any arithmetic on
     * it needs parsing first, and a null or non-numeric value will fail that parse.
     */
    private String registeredFee;
    private String hospitalAddress;

    public int getDutySourceId() {
        return dutySourceId;
    }

    public void setDutySourceId(int dutySourceId) {
        this.dutySourceId = dutySourceId;
    }

    public String getDutyDate() {
        return dutyDate;
    }

    public void setDutyDate(String dutyDate) {
        this.dutyDate = dutyDate;
    }

    public int getDutyCode() {
        return dutyCode;
    }

    public void setDutyCode(int dutyCode) {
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

    public String getRegisteredFee() {
        return registeredFee;
    }

    public void setRegisteredFee(String registeredFee) {
        this.registeredFee = registeredFee;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the two int fields are not. A null String
        // prints as 'null', for example doctorName='null', while an unset dutyCode prints as
        // dutyCode=0.
        return "PrivateDutySourceDetail{" +
                "dutySourceId=" + dutySourceId +
                ", dutyDate='" + dutyDate + '\'' +
                ", dutyCode=" + dutyCode +
                ", hospitalName='" + hospitalName + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", doctorTitleName='" + doctorTitleName + '\'' +
                ", portrait='" + portrait + '\'' +
                ", registeredFee='" + registeredFee + '\'' +
                ", hospitalAddress='" + hospitalAddress + '\'' +
                '}';
    }
}
