/*
 * Models a server reply that carries a status code, a message and a list of duty source entries,
 * each one a DataBean. The classes hold no logic: every getter returns what its setter stored.
 * Fields never set keep Java defaults, so strings and the list are null and numbers are zero.
 */
package com.fenrarex.user.qyi.bean;

import java.util.List;

public class GetDutySourceQYiResult {

    /**
     * code and msg are plain values; nothing in this class checks them against data.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One duty source entry. It identifies the hospital, department and doctor twice, once by an
     * int id and once by a String mapped id.
     */
    public static class DataBean {

        /**
         * dutySourceId is a String, unlike the int hospitalId, departmentId and doctorId beside
         * it.
         */
        private String dutySourceId;
        private int hospitalId;
        private String mapHospitalId;
        private int departmentId;
        private String mapDepartmentId;
        private int doctorId;
        private String mapDoctorId;
        private String deptName;
        /**
         * totalFee is a double, the same type QYiDutySourceBean uses for its fee.
         */
        private double totalFee;
        /**
         * isAmPm, isActive, week and isStop are plain ints, and no range is checked when they are
         * set.
         */
        private int isAmPm;
        private int isActive;
        /**
         * dutyDate stays a String and is never parsed in this class.
         */
        private String dutyDate;
        private int week;
        private int isStop;
        /**
         * tips is free text, stored and returned as given.
         */
        private String tips;

        public String getDutySourceId() {
            return dutySourceId;
        }

        public void setDutySourceId(String dutySourceId) {
            this.dutySourceId = dutySourceId;
        }

        public int getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(int hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getMapHospitalId() {
            return mapHospitalId;
        }

        public void setMapHospitalId(String mapHospitalId) {
            this.mapHospitalId = mapHospitalId;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public String getMapDepartmentId() {
            return mapDepartmentId;
        }

        public void setMapDepartmentId(String mapDepartmentId) {
            this.mapDepartmentId = mapDepartmentId;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public String getMapDoctorId() {
            return mapDoctorId;
        }

        public void setMapDoctorId(String mapDoctorId) {
            this.mapDoctorId = mapDoctorId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public double getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(double totalFee) {
            this.totalFee = totalFee;
        }

        public int getIsAmPm() {
            return isAmPm;
        }

        public void setIsAmPm(int isAmPm) {
            this.isAmPm = isAmPm;
        }

        public int getIsActive() {
            return isActive;
        }

        public void setIsActive(int isActive) {
            this.isActive = isActive;
        }

        public String getDutyDate() {
            return dutyDate;
        }

        public void setDutyDate(String dutyDate) {
            this.dutyDate = dutyDate;
        }

        public int getWeek() {
            return week;
        }

        public void setWeek(int week) {
            this.week = week;
        }

        public int getIsStop() {
            return isStop;
        }

        public void setIsStop(int isStop) {
            this.isStop = isStop;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

    }
}
