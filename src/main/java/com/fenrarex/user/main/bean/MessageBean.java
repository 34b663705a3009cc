/*
 * Read-only holder for one appointment message: patient, hospital, doctor, department and time as
 * text, plus an ExtrasBean carrying the booking's status, creation time and register id.
 */
package com.fenrarex.user.main.bean;

/**
 * 预约消息
 */
public class MessageBean {

    private String patient;
    private String hospital;
    private String doctor;
    private String dept;
    /**
     * Kept as text and not parsed here.
     */
    private String time;
    private ExtrasBean extras;

    public String getPatient() {
        return patient;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getDept() {
        return dept;
    }

    public String getTime() {
        return time;
    }

    public ExtrasBean getExtras() {
        return extras;
    }

    /**
     * Static, so it can be created without an enclosing MessageBean.
     */
    public static class ExtrasBean {
        /**
         * Held as a string, so compare it with "1" and not with an int.
         */
        private String rrStatus;//预约状态 "1".."14"
        private String createTime;
        private String registerId;

        public String getRrStatus() {
            return rrStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRegisterId() {
            return registerId;
        }
    }
}
