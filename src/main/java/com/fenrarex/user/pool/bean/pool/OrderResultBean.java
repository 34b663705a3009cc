/*
 * Holds the result shown after a public booking, with a nested register record of its own. That
 * RegisterInfo shares its simple name with the one in OrderEnsureBean but is a separate class with
 * far fewer fields. Both classes are Serializable, so the result can be serialized as a whole.
 */
package com.fenrarex.user.pool.bean.pool;

import java.io.Serializable;

/**
 * Result of a public booking: patient, hospital, department, doctor level, visit time text
 * ("yyyy-MM-dd HH:mm-HH:mm"), fee, whether to show the red packet (1) and the register record.
 */
public class OrderResultBean implements Serializable {

    private String epName;
    private String ehName;
    private String dptName;
    private String edLevelStr;
    private String regTime;
    /**
     * The only field with a setter, so it is the one value that can be changed after the result is
     * filled.
     */
    private int edFree;
    private int showRedPacket;
    private RegisterInfo registerInfo;

    public String getEpName() {
        return epName;
    }

    public String getEhName() {
        return ehName;
    }

    public String getDptName() {
        return dptName;
    }

    public String getEdLevelStr() {
        return edLevelStr;
    }

    public String getRegTime() {
        // Given the stated format, the first ten characters give the day, and the part after the
        // space gives the start and end times.
        return regTime;
    }

    public int getEdFree() {
        return edFree;
    }

    public void setEdFree(int edFree) {
        this.edFree = edFree;
    }

    public int getShowRedPacket() {
        return showRedPacket;
    }

    public RegisterInfo getRegisterInfo() {
        return registerInfo;
    }

    public static class RegisterInfo implements Serializable {

        private int id;
        private int status;
        private String registerNum;
        private String hisPreNumber;
        private String rrDate;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getRegisterNum() {
            return registerNum;
        }

        public String getHisPreNumber() {
            return hisPreNumber;
        }

        public String getRrDate() {
            return rrDate;
        }
    }
}
