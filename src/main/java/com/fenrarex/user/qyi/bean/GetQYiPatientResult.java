/*
 * Wraps the partner's patient list reply: a code, a message and the list of patient entries.
 */
package com.fenrarex.user.qyi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Partner reply (code 1 = success) listing the user's patients there.
 */
public class GetQYiPatientResult {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable unlike the outer reply, so a single patient entry can be serialized and handed
     * on without the reply around it.
     */
    public static class DataBean implements Serializable {

        private String patientId;
        private String patientName;
        /*** 身份证号 */
        private String cardNo;
        private String mobile;
        /**
         * Kept as text, like every patient field here, so any leading zeros in the ids survive.
         */
        private String medicalCardId;

        public String getPatientId() {
            return patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMedicalCardId() {
            return medicalCardId;
        }
    }
}
