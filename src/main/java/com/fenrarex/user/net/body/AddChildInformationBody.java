/*
 * Holds the values for adding a child's record as a mutable bean. Each private field has a getter
 * and a setter, and every setter returns the same instance, so calls can be chained in one
 * expression. Nothing is validated or derived, and each value is stored exactly as passed. It
 * implements Serializable, so all twenty fields go with the object when it is serialized. It
 * defines no toString, so printing it gives only the default class-name-and-hash text.
 */
package com.fenrarex.user.net.body;

import java.io.Serializable;

public class AddChildInformationBody implements Serializable{
    /**
     * String fields start as null and int fields as 0 until set, so a body built without a given
     * setter carries null or 0 for that value rather than leaving it out of the object.
     */
    private String epContactName;
    private String epIdNumber;
    private String epFamilyAddress;
    private String epSchoolAddress;
    private String epName;
    private String epId;
    private String epCardType;
    private String epBirtday;
    private int epSex;
    /**
     * The epSh trio and the epFa trio below are separate numeric region codes; no setter checks
     * that a province, city and county agree with each other or with the matching address text.
     */
    private int epShProvince;
    private int epShCity;
    private int epShCounty;
    private int epFaProvince;
    private int epFaCity;
    private int epFaCounty;
    /**
     * patientId is a plain int, so an id that was never set reads as 0, the same as an explicit 0.
     */
    private int patientId;
    private int relationship;
    private int epCountry;
    private int epNation;
    private String epMobile;
    public int getPatientId() {
        return patientId;
    }

    /**
     * Returns this rather than void, so a caller can write new
     * AddChildInformationBody().setPatientId(5).setEpName(name) and get back the same instance at
     * the end of the chain.
     */
    public AddChildInformationBody setPatientId(int patientId) {
        this.patientId = patientId;
        return this;
    }

    public String getEpName() {
        return epName;
    }

    public AddChildInformationBody setEpName(String epName) {
        this.epName = epName;
        return this;
    }

    public int getEpSex() {
        return epSex;
    }

    public AddChildInformationBody setEpSex(int epSex) {
        this.epSex = epSex;
        return this;
    }

    public String getEpCardType() {
        return epCardType;
    }

    public AddChildInformationBody setEpCardType(String epCardType) {
        this.epCardType = epCardType;
        return this;
    }

    public String getEpId() {
        return epId;
    }

    public AddChildInformationBody setEpId(String epId) {
        this.epId = epId;
        return this;
    }

    public String getEpBirtday() {
        return epBirtday;
    }

    /**
     * Stores the birthday text as given; no date format is parsed or checked here.
     */
    public AddChildInformationBody setEpBirtday(String epBirtday) {
        this.epBirtday = epBirtday;
        return this;
    }

    public int getEpCountry() {
        return epCountry;
    }

    public AddChildInformationBody setEpCountry(int epCountry) {
        this.epCountry = epCountry;
        return this;
    }

    public int getEpNation() {
        return epNation;
    }

    public AddChildInformationBody setEpNation(int epNation) {
        this.epNation = epNation;
        return this;
    }

    public String getEpFamilyAddress() {
        return epFamilyAddress;
    }

    public AddChildInformationBody setEpFamilyAddress(String epFamilyAddress) {
        this.epFamilyAddress = epFamilyAddress;
        return this;
    }

    public int getEpShProvince() {
        return epShProvince;
    }

    public AddChildInformationBody setEpShProvince(int epShProvince) {
        this.epShProvince = epShProvince;
        return this;
    }

    public int getEpShCity() {
        return epShCity;
    }

    public AddChildInformationBody setEpShCity(int epShCity) {
        this.epShCity = epShCity;
        return this;
    }

    public int getEpShCounty() {
        return epShCounty;
    }

    public AddChildInformationBody setEpShCounty(int epShCounty) {
        this.epShCounty = epShCounty;
        return this;
    }

    public String getEpSchoolAddress() {
        return epSchoolAddress;
    }

    public AddChildInformationBody setEpSchoolAddress(String epSchoolAddress) {
        this.epSchoolAddress = epSchoolAddress;
        return this;
    }

    public String getEpMobile() {
        return epMobile;
    }

    public AddChildInformationBody setEpMobile(String epMobile) {
        this.epMobile = epMobile;
        return this;
    }

    public String getEpContactName() {
        return epContactName;
    }

    public AddChildInformationBody setEpContactName(String epContactName) {
        this.epContactName = epContactName;
        return this;
    }

    public String getEpIdNumber() {
        return epIdNumber;
    }

    public AddChildInformationBody setEpIdNumber(String epIdNumber) {
        this.epIdNumber = epIdNumber;
        return this;
    }

    public int getRelationship() {
        return relationship;
    }

    public AddChildInformationBody setRelationship(int relationship) {
        this.relationship = relationship;
        return this;
    }

    public int getEpFaProvince() {
        return epFaProvince;
    }

    public AddChildInformationBody setEpFaProvince(int epFaProvince) {
        this.epFaProvince = epFaProvince;
        return this;
    }

    public int getEpFaCity() {
        return epFaCity;
    }

    public AddChildInformationBody setEpFaCity(int epFaCity) {
        this.epFaCity = epFaCity;
        return this;
    }

    public int getEpFaCounty() {
        return epFaCounty;
    }

    public AddChildInformationBody setEpFaCounty(int epFaCounty) {
        this.epFaCounty = epFaCounty;
        return this;
    }
}
