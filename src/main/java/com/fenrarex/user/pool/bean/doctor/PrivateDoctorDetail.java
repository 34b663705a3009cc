/*
 * Holds one doctor's profile and booking figures as a Serializable bean. Ids and counts are int,
 * and everything else, the fee included, is a String. Values go in and out only through the paired
 * getters and setters, which store and return them unchanged, and toString lists them all for
 * logging. The class has no equals or hashCode of its own, so to collections two instances with
 * identical fields are still different objects.
 */
package com.fenrarex.user.pool.bean.doctor;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding, removing or retyping a field changes it.
 */
public class PrivateDoctorDetail implements Serializable {
    /**
     * 医生ID
     */
    private int doctorId;

    /**
     * 医生姓名
     */
    private String doctorName;

    /**
     * 医院ID
     */
    private int hospitalId;

    /**
     * 医院名称
     */
    private String hospitalName;

    /**
     * 科室名称
     */
    private String departmentName;

    /**
     * 医生职称名
     */
    private String doctorTitleName;

    /**
     * 挂号费
     */
    private String registeredFee;

    /**
     * 专长
     */
    private String skill;

    /**
     * 简介
     */
    private String description;

    /**
     * 第一执业医院
     */
    private String firstLicensedHospital;

    /**
     * 第一执业科室
     */
    private String firstLicensedDepartmentName;

    /**
     * 工作医院
     */
    private String workedHospitalName;

    /**
     * 工作科室
     */
    private String workedDepartmentName;

    /**
     * 剩余人数
     */
    private int remainNumber;

    /**
     * 年龄限制
     */
    private String limitAge;

    /**
     * 头像
     */
    private String portrait;

    /**
     * 预约量
     */
    private int appointmentCount;

    /**
     * doctorId and hospitalId are int here, while DoctorDetail and DoctorPool hold their ids as
     * long, so values moved between these beans need an explicit cast.
     */
    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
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

    public String getDoctorTitleName() {
        return doctorTitleName;
    }

    public void setDoctorTitleName(String doctorTitleName) {
        this.doctorTitleName = doctorTitleName;
    }

    /**
     * The fee is text, unlike the float registerFee in DoctorPool, so summing or comparing fees
     * needs parsing first. A null or non-numeric string is stored without complaint.
     */
    public String getRegisteredFee() {
        return registeredFee;
    }

    public void setRegisteredFee(String registeredFee) {
        this.registeredFee = registeredFee;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The first-licensed hospital and department, and the worked hospital and department, are
     * separate pairs set one by one. Nothing keeps them consistent with hospitalName or
     * departmentName.
     */
    public String getFirstLicensedHospital() {
        return firstLicensedHospital;
    }

    public void setFirstLicensedHospital(String firstLicensedHospital) {
        this.firstLicensedHospital = firstLicensedHospital;
    }

    public String getFirstLicensedDepartmentName() {
        return firstLicensedDepartmentName;
    }

    public void setFirstLicensedDepartmentName(String firstLicensedDepartmentName) {
        this.firstLicensedDepartmentName = firstLicensedDepartmentName;
    }

    public String getWorkedHospitalName() {
        return workedHospitalName;
    }

    public void setWorkedHospitalName(String workedHospitalName) {
        this.workedHospitalName = workedHospitalName;
    }

    public String getWorkedDepartmentName() {
        return workedDepartmentName;
    }

    public void setWorkedDepartmentName(String workedDepartmentName) {
        this.workedDepartmentName = workedDepartmentName;
    }

    /**
     * remainNumber and appointmentCount are 0 when never set, which reads the same as a real zero.
     */
    public int getRemainNumber() {
        return remainNumber;
    }

    public void setRemainNumber(int remainNumber) {
        this.remainNumber = remainNumber;
    }

    /**
     * The age limit is free text, and no parsing or range check happens here.
     */
    public String getLimitAge() {
        return limitAge;
    }

    public void setLimitAge(String limitAge) {
        this.limitAge = limitAge;
    }

    /**
     * portrait holds whatever string the caller gives, and this class never loads or checks it.
     */
    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getAppointmentCount() {
        return appointmentCount;
    }

    public void setAppointmentCount(int appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    /**
     * Prints all 17 fields in declaration order, quoting the strings and leaving the ints bare. A
     * null string shows as null between quotes.
     */
    @Override
    public String toString() {
        return "PrivateDoctorDetail{" +
                "doctorId=" + doctorId +
                ", doctorName='" + doctorName + '\'' +
                ", hospitalId=" + hospitalId +
                ", hospitalName='" + hospitalName + '\'' +
                ", departmentName='" + departmentName + '\'' +
                ", doctorTitleName='" + doctorTitleName + '\'' +
                ", registeredFee='" + registeredFee + '\'' +
                ", skill='" + skill + '\'' +
                ", description='" + description + '\'' +
                ", firstLicensedHospital='" + firstLicensedHospital + '\'' +
                ", firstLicensedDepartmentName='" + firstLicensedDepartmentName + '\'' +
                ", workedHospitalName='" + workedHospitalName + '\'' +
                ", workedDepartmentName='" + workedDepartmentName + '\'' +
                ", remainNumber=" + remainNumber +
                ", limitAge='" + limitAge + '\'' +
                ", portrait='" + portrait + '\'' +
                ", appointmentCount=" + appointmentCount +
                '}';
    }
}
