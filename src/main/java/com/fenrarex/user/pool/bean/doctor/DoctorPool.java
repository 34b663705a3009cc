/*
 * Models one doctor schedule slot that Android can pass between components as a Parcelable and
 * that sorts by start time. Raw values such as startDate, endDate and regDateWeek arrive through
 * setters or a Parcel. formatTime then derives the display strings week and timeQuantum from them
 * through DateUtil. The Parcel constructor and writeToParcel must move the same 25 values in the
 * same order. equals and hashCode cover the derived strings but not id or time_interval, so
 * equality depends on whether formatTime has run.
 */
package com.fenrarex.user.pool.bean.doctor;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.fenrarex.user.util.DateUtil;

/**
 * 医生排班bean类
 */

public class DoctorPool implements Parcelable,Comparable<DoctorPool> {

    private static final String TAG = "DoctorPool";

    /**
     * startDate, endDate and regDateWeek are the inputs that formatTime and compareTo read. The
     * remaining values are only stored, parcelled and compared.
     */
    private long poolId;
    private long doctorId;
    private long deptId;
    private String deptName;
    private long pfId;
    private long endDate;
    private long hospitalId;
    private String hospitalName;
    private String hospitalAddress;
    private int isAmPm;
    private int isRemain;
    private String noShowTime;
    private String regDate;
    private int regDateWeek;
    private float registerFee;
    private int regMark;
    private int registerPoolId;
    private int rpNum;
    private int rpRemainNum;
    private long startDate;
    private int isValid;

    /**
     * id and time_interval travel through the Parcel but are left out of equals and hashCode, so
     * two pools that differ only in these compare equal.
     */
    private String id;
    private String time_interval;

    public String getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(String time_interval) {
        this.time_interval = time_interval;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    /**
     * Both are derived fields that formatTime fills. They also round-trip through the Parcel, so a
     * pool formatted before parcelling arrives already formatted.
     */
    private String timeQuantum;
    private String week;

    /**
     * Leaves every field at its default, so week and timeQuantum stay null until formatTime or
     * setTimeQuantum sets them.
     */
    public DoctorPool(){
        super();
    }

    /**
     * Reads the 25 values in exactly the order writeToParcel writes them. Parcel data carries no
     * field names, so moving or adding one read without the matching write shifts every later
     * value into the wrong field. Here timeQuantum and week come before isValid, not in
     * declaration order.
     */
    protected DoctorPool(Parcel in) {
        this.poolId = in.readLong();
        this.doctorId = in.readLong();
        this.deptId = in.readLong();
        this.deptName = in.readString();
        this.pfId = in.readLong();
        this.endDate = in.readLong();
        this.hospitalId = in.readLong();
        this.hospitalName = in.readString();
        this.hospitalAddress = in.readString();
        this.isAmPm = in.readInt();
        this.isRemain = in.readInt();
        this.noShowTime = in.readString();
        this.regDate = in.readString();
        this.regDateWeek = in.readInt();
        this.registerFee = in.readFloat();
        this.regMark = in.readInt();
        this.registerPoolId = in.readInt();
        this.rpNum = in.readInt();
        this.rpRemainNum = in.readInt();
        this.startDate = in.readLong();
        this.timeQuantum = in.readString();
        this.week = in.readString();
        this.isValid = in.readInt();
        this.id = in.readString();
        this.time_interval = in.readString();
    }

    /**
     * Android rebuilds parcelled objects through a public static field named CREATOR. newArray
     * lets it allocate typed arrays when a list or array of pools is unparcelled.
     */
    public static final Creator<DoctorPool> CREATOR = new Creator<DoctorPool>() {
        @Override
        public DoctorPool createFromParcel(Parcel in) {
            return new DoctorPool(in);
        }

        @Override
        public DoctorPool[] newArray(int size) {
            return new DoctorPool[size];
        }
    };

    public long getPoolId() {
        return poolId;
    }

    public void setPoolId(long poolId) {
        this.poolId = poolId;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public long getPfId() {
        return pfId;
    }

    public void setPfId(long pfId) {
        this.pfId = pfId;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public int getIsAmPm() {
        return isAmPm;
    }

    public void setIsAmPm(int isAmPm) {
        this.isAmPm = isAmPm;
    }

    public int getIsRemain() {
        return isRemain;
    }

    public void setIsRemain(int isRemain) {
        this.isRemain = isRemain;
    }

    public String getNoShowTime() {
        return noShowTime;
    }

    public void setNoShowTime(String noShowTime) {
        this.noShowTime = noShowTime;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public int getRegDateWeek() {
        return regDateWeek;
    }

    public void setRegDateWeek(int regDateWeek) {
        this.regDateWeek = regDateWeek;
    }

    public float getRegisterFee() {
        return registerFee;
    }

    public void setRegisterFee(float registerFee) {
        this.registerFee = registerFee;
    }

    public int getRegMark() {
        return regMark;
    }

    public void setRegMark(int regMark) {
        this.regMark = regMark;
    }

    public int getRegisterPoolId() {
        return registerPoolId;
    }

    public void setRegisterPoolId(int registerPoolId) {
        this.registerPoolId = registerPoolId;
    }

    public int getRpNum() {
        return rpNum;
    }

    public void setRpNum(int rpNum) {
        this.rpNum = rpNum;
    }

    public int getRpRemainNum() {
        return rpRemainNum;
    }

    public void setRpRemainNum(int rpRemainNum) {
        this.rpRemainNum = rpRemainNum;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getTimeQuantum() {
        return timeQuantum;
    }

    public void setTimeQuantum(String timeQuantum) {
        this.timeQuantum = timeQuantum;
    }

    /**
     * Builds the range text as the formatted start, a hyphen, then the formatted end. The exact
     * time text comes from DateUtil.formatTime.
     */
    private void setTimeQuantum(long start,long end){
        this.timeQuantum = DateUtil.formatTime(start)+"-"+DateUtil.formatTime(end);
    }
    /**
     * Call after startDate, endDate and regDateWeek are set. It derives week from regDateWeek and
     * timeQuantum from the two timestamps, then returns this so calls can chain, e.g.
     * pool.formatTime().getWeek(). Because regDateWeek is an int, setWeek resolves to the public
     * int overload.
     */
    public DoctorPool formatTime(){
        long start=this.startDate;
        setWeek(this.regDateWeek);
        long end=this.endDate;
        setTimeQuantum(start,end);
        return this;
    }


    public String getWeek() {
        return week;
    }

    /**
     * There is no String setter for week. getWeek therefore returns null, a DateUtil.formatWeek
     * result, or a value read from a Parcel.
     */
    public void setWeek(int time) {
        this.week = DateUtil.formatWeek(time);
    }

    private void setWeek(long time) {
        this.week = DateUtil.formatWeek(time);
    }

    /**
     * Prints every field except isValid, id and time_interval.
     */
    @Override
    public String toString() {
        return "DoctorPool{" +
                "poolId=" + poolId +
                ", doctorId=" + doctorId +
                ", deptId=" + deptId +
                ", deptName='" + deptName + '\'' +
                ", pfId=" + pfId +
                ", endDate=" + endDate +
                ", hospitalId=" + hospitalId +
                ", hospitalName='" + hospitalName + '\'' +
                ", hospitalAddress='" + hospitalAddress + '\'' +
                ", isAmPm=" + isAmPm +
                ", isRemain=" + isRemain +
                ", noShowTime='" + noShowTime + '\'' +
                ", regDate='" + regDate + '\'' +
                ", regDateWeek=" + regDateWeek +
                ", registerFee=" + registerFee +
                ", regMark=" + regMark +
                ", registerPoolId=" + registerPoolId +
                ", rpNum=" + rpNum +
                ", rpRemainNum=" + rpRemainNum +
                ", startDate=" + startDate +
                ", timeQuantum='" + timeQuantum + '\'' +
                ", week='" + week + '\'' +
                '}';
    }

    /**
     * Orders pools by startDate ascending and nothing else: with start times 100 and 200 the first
     * returns -1, and the reverse returns 1. Pools with equal startDate compare as 0 even when
     * equals is false, so a TreeSet or TreeMap ordered this way keeps only one of them.
     */
    @Override
    public int compareTo(@NonNull DoctorPool o) {
        // compare without subtracting so large differences cannot overflow int
        return this.startDate < o.getStartDate() ? -1 : (this.startDate == o.getStartDate() ? 0 : 1);
    }

    /**
     * Returns 0 because the parcel holds only primitives and strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Writes the same 25 values in the order the Parcel constructor reads them,
     * and writeString accepts null strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(poolId);
        dest.writeLong(doctorId);
        dest.writeLong(deptId);
        dest.writeString(deptName);
        dest.writeLong(pfId);
        dest.writeLong(endDate);
        dest.writeLong(hospitalId);
        dest.writeString(hospitalName);
        dest.writeString(hospitalAddress);
        dest.writeInt(isAmPm);
        dest.writeInt(isRemain);
        dest.writeString(noShowTime);
        dest.writeString(regDate);
        dest.writeInt(regDateWeek);
        dest.writeFloat(registerFee);
        dest.writeInt(regMark);
        dest.writeInt(registerPoolId);
        dest.writeInt(rpNum);
        dest.writeInt(rpRemainNum);
        dest.writeLong(startDate);
        dest.writeString(timeQuantum);
        dest.writeString(week);
        dest.writeInt(isValid);
        dest.writeString(id);
        dest.writeString(time_interval);

    }

    /**
     * Compares the same fields that hashCode mixes, so equal pools hash alike. registerFee is
     * checked with != on the float, so 0.0 and -0.0 count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DoctorPool that = (DoctorPool) o;

        if (poolId != that.poolId) return false;
        if (doctorId != that.doctorId) return false;
        if (deptId != that.deptId) return false;
        if (pfId != that.pfId) return false;
        if (endDate != that.endDate) return false;
        if (hospitalId != that.hospitalId) return false;
        if (isAmPm != that.isAmPm) return false;
        if (isRemain != that.isRemain) return false;
        if (regDateWeek != that.regDateWeek) return false;
        if (registerFee != that.registerFee) return false;
        if (regMark != that.regMark) return false;
        if (registerPoolId != that.registerPoolId) return false;
        if (rpNum != that.rpNum) return false;
        if (rpRemainNum != that.rpRemainNum) return false;
        if (startDate != that.startDate) return false;
        if (isValid != that.isValid) return false;
        if (deptName != null ? !deptName.equals(that.deptName) : that.deptName != null) return false;
        if (hospitalName != null ? !hospitalName.equals(that.hospitalName) : that.hospitalName != null)
            return false;
        if (hospitalAddress != null ? !hospitalAddress.equals(that.hospitalAddress) : that.hospitalAddress != null)
            return false;
        if (noShowTime != null ? !noShowTime.equals(that.noShowTime) : that.noShowTime != null)
            return false;
        if (regDate != null ? !regDate.equals(that.regDate) : that.regDate != null) return false;
        if (timeQuantum != null ? !timeQuantum.equals(that.timeQuantum) : that.timeQuantum != null)
            return false;
        return week != null ? week.equals(that.week) : that.week == null;

    }

    /**
     * Uses the usual 31-multiplier chain. Each long is folded by xor-ing its high 32 bits into its
     * low 32 bits before the int cast; for example, 2^32 + 5 folds to 1 xor 5 = 4.
     */
    @Override
    public int hashCode() {
        int result = (int) (poolId ^ (poolId >>> 32));
        result = 31 * result + (int) (doctorId ^ (doctorId >>> 32));
        result = 31 * result + (int) (deptId ^ (deptId >>> 32));
        result = 31 * result + (deptName != null ? deptName.hashCode() : 0);
        result = 31 * result + (int) (pfId ^ (pfId >>> 32));
        result = 31 * result + (int) (endDate ^ (endDate >>> 32));
        result = 31 * result + (int) (hospitalId ^ (hospitalId >>> 32));
        result = 31 * result + (hospitalName != null ? hospitalName.hashCode() : 0);
        result = 31 * result + (hospitalAddress != null ? hospitalAddress.hashCode() : 0);
        result = 31 * result + isAmPm;
        result = 31 * result + isRemain;
        result = 31 * result + (noShowTime != null ? noShowTime.hashCode() : 0);
        result = 31 * result + (regDate != null ? regDate.hashCode() : 0);
        result = 31 * result + regDateWeek;
        // Adding the float fee turns the sum into float arithmetic, and the cast truncates. With
        // result 10 and fee 12.5, 310 + 12.5 = 322.5 becomes 322. For large results float
        // precision also drops low bits, but equal fields still give equal hashes.
        result = (int) (31 * result + registerFee);
        result = 31 * result + regMark;
        result = 31 * result + registerPoolId;
        result = 31 * result + rpNum;
        result = 31 * result + rpRemainNum;
        result = 31 * result + (int) (startDate ^ (startDate >>> 32));
        result = 31 * result + (timeQuantum != null ? timeQuantum.hashCode() : 0);
        result = 31 * result + (week != null ? week.hashCode() : 0);
        result = 31 * result + isValid;
        return result;
    }
}
