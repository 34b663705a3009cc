/*
 * Holds four int values (cityid, countyid, hostype, level) and five Strings (numType, isBc,
 * hospitalName, pageNum, pageSize) in a chainable bean. Each setter stores its argument unchanged
 * and returns this, and toString renders all nine fields.
 */
package com.fenrarex.user.net.body;

public class HospitalListBody {

    /**
     * The int fields default to 0 when their setter is not called, so an untouched cityid or
     * countyid reads as 0 rather than being absent.
     */
    private int cityid;
    private int countyid;
    private int hostype;
    private int level;
    private String numType;
    private String isBc;
    private String hospitalName;
    /**
     * Paging values are Strings, so a caller passes text such as "1" and "20"; no parsing or range
     * check happens here, and an unset page stays null.
     */
    private String pageNum;
    private String pageSize;

    public int getCityid() {
        return cityid;
    }

    public HospitalListBody setCityid(int cityid) {
        this.cityid = cityid;
        return this;
    }

    public int getCountyid() {
        return countyid;
    }

    public HospitalListBody setCountyid(int countyid) {
        this.countyid = countyid;
        return this;
    }

    public int getHostype() {
        return hostype;
    }

    public HospitalListBody setHostype(int hostype) {
        this.hostype = hostype;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public HospitalListBody setLevel(int level) {
        this.level = level;
        return this;
    }

    public String getNumType() {
        return numType;
    }

    public HospitalListBody setNumType(String numType) {
        this.numType = numType;
        return this;
    }

    public String getIsBc() {
        return isBc;
    }

    public HospitalListBody setIsBc(String isBc) {
        this.isBc = isBc;
        return this;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public HospitalListBody setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
        return this;
    }

    public String getPageNum() {
        return pageNum;
    }

    public HospitalListBody setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public String getPageSize() {
        return pageSize;
    }

    public HospitalListBody setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Numbers print bare and Strings in quotes, e.g. cityid=0, pageNum='1'.
     */
    @Override
    public String toString() {
        return "HospitalListBody{" +
                "cityid=" + cityid +
                ", countyid=" + countyid +
                ", hostype=" + hostype +
                ", level=" + level +
                ", numType='" + numType + '\'' +
                ", isBc='" + isBc + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", pageNum='" + pageNum + '\'' +
                ", pageSize='" + pageSize + '\'' +
                '}';
    }
}
