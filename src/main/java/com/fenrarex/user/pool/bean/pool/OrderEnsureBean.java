/*
 * Carries the public-order confirmation data: a QR code address and one nested register record
 * with the doctor, hospital, department, patient, times, fee and insurance figures. Both classes
 * are Serializable, and the outer one holds the record by reference, so the whole object can be
 * serialized in one piece. Neither class has a setter, so every field is only read through its
 * getter.
 */
package com.fenrarex.user.pool.bean.pool;

import java.io.Serializable;

/**
 * A public order with its QR code and register record. Times in RegisterInfo are in seconds;
 * registerFee null means paid at the hospital, "0" free. insurancePermission 1 shows the insurance
 * row, and a non-null policyNumber means the order is insured.
 */
public class OrderEnsureBean implements Serializable {

    private String qrCodeUrl;
    /**
     * Null until something fills it, and every record field is reached through it.
     */
    private RegisterInfo registerInfo;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public RegisterInfo getRegisterInfo() {
        return registerInfo;
    }

    /**
     * Must stay Serializable, because the outer class serializes its registerInfo field and a
     * record that is not Serializable would make that fail with NotSerializableException.
     */
    public static class RegisterInfo implements Serializable {

        private int id;
        private int status;
        private String statusInfo;
        private String registerNum;
        private String regNumber;
        private String checkCode;
        private String time_interval;
        /**
         * Stays null unless a number is set, and that null is what marks the order as uninsured.
         */
        private String policyNumber;
        private int doctorId;
        private String doctorName;
        private String doctorLevelName;
        private int docSex;
        private int hospitalId;
        private String hospitalName;
        private String hospitalLevelName;
        private String hospitalAddress;
        private int deptId;
        private String deptName;
        private String patientName;
        private String patientMobile;
        private String epPid;
        /**
         * Times are seconds, so multiply by 1000 before building a java.util.Date: 3600 becomes
         * 3600000 ms. A time that is never set stays 0.
         */
        private long yyTime;
        private long beginTime;
        private long endTime;
        private long createTime;
        /**
         * Kept as text because null (paid at the hospital) and "0" (free) mean different things,
         * and an int field would turn both into 0.
         */
        private String registerFee;
        /**
         * A primitive int, so when it is never set it reads 0, not 1, and the insurance row stays
         * hidden.
         */
        private int insurancePermission;
        private String insuranceCost;
        private String coverageLimits;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public String getRegisterNum() {
            return registerNum;
        }

        public String getRegNumber() {
            return regNumber;
        }

        public String getCheckCode() {
            return checkCode;
        }

        public String getTime_interval() {
            return time_interval;
        }

        public String getPolicyNumber() {
            return policyNumber;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getDoctorLevelName() {
            return doctorLevelName;
        }

        public int getDocSex() {
            return docSex;
        }

        public int getHospitalId() {
            return hospitalId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getHospitalLevelName() {
            return hospitalLevelName;
        }

        public String getHospitalAddress() {
            return hospitalAddress;
        }

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientMobile() {
            return patientMobile;
        }

        public String getEpPid() {
            return epPid;
        }

        public long getYyTime() {
            return yyTime;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getRegisterFee() {
            return registerFee;
        }

        public int getInsurancePermission() {
            return insurancePermission;
        }

        public String getInsuranceCost() {
            return insuranceCost;
        }

        public String getCoverageLimits() {
            return coverageLimits;
        }
    }
}
