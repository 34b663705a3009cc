/*
 * Holds four String values, epHiid and the province, city and county fields, as a chainable bean.
 * Each setter stores its argument unchanged and returns this, and toString quotes all four.
 */
package com.fenrarex.user.net.body;

public class ChangePatientBody {
    /**
     * Unlike ChangePersonMsgBody, the region fields here are Strings, so an unset one is null
     * rather than 0.
     */
    private String epHiid;
    private String epProvince;
    private String epCity;
    private String epCounty;

    public String getEpHiid() {
        return epHiid;
    }

    public ChangePatientBody setEpHiid(String epHiid) {
        this.epHiid = epHiid;
        return this;
    }

    public String getEpProvince() {
        return epProvince;
    }

    public ChangePatientBody setEpProvince(String epProvince) {
        this.epProvince = epProvince;
        return this;
    }

    public String getEpCity() {
        return epCity;
    }

    public ChangePatientBody setEpCity(String epCity) {
        this.epCity = epCity;
        return this;
    }

    public String getEpCounty() {
        return epCounty;
    }

    public ChangePatientBody setEpCounty(String epCounty) {
        this.epCounty = epCounty;
        return this;
    }

    @Override
    public String toString() {
        return "ChangePatientBody{" +
                "epHiid='" + epHiid + '\'' +
                ", epProvince='" + epProvince + '\'' +
                ", epCity='" + epCity + '\'' +
                ", epCounty='" + epCounty + '\'' +
                '}';
    }
}
