/*
 * Bundles long pfId and deptId, int accessType and registerType, a docLevel String and a String
 * array days into a Serializable bean whose setters return this for chaining.
 */
package com.fenrarex.user.net.body;

import java.io.Serializable;
import java.util.Arrays;

public class DoctorBody implements Serializable{
    private long pfId;
    private long deptId;
    private int accessType;
    private String docLevel;
    private int registerType;
    private String[] days;

    public long getPfId() {
        return pfId;
    }

    public DoctorBody setPfId(long pfId) {
        this.pfId = pfId;
        return this;
    }

    public long getDeptId() {
        return deptId;
    }

    public DoctorBody setDeptId(long deptId) {
        this.deptId = deptId;
        return this;
    }

    public int getAccessType() {
        return accessType;
    }

    public DoctorBody setAccessType(int accessType) {
        this.accessType = accessType;
        return this;
    }

    public String getDocLevel() {
        return docLevel;
    }

    public DoctorBody setDocLevel(String docLevel) {
        this.docLevel = docLevel;
        return this;
    }

    public int getRegisterType() {
        return registerType;
    }

    public DoctorBody setRegisterType(int registerType) {
        this.registerType = registerType;
        return this;
    }

    public String[] getDays() {
        return days;
    }

    /**
     * Keeps the caller's array itself, not a copy, and getDays hands back that same array, so
     * changing an element after calling setDays changes what this body holds.
     */
    public DoctorBody setDays(String[] days) {
        this.days = days;
        return this;
    }

    /**
     * Arrays.toString prints the day entries, e.g. days=[Mon, Tue], and prints days=null when no
     * array was set.
     */
    @Override
    public String toString() {
        return "DoctorBody{" +
                "pfId=" + pfId +
                ", deptId=" + deptId +
                ", accessType=" + accessType +
                ", docLevel='" + docLevel + '\'' +
                ", registerType=" + registerType +
                ", days=" + Arrays.toString(days) +
                '}';
    }
}
