/*
 * Carries one hospital record: names, contact text, location, region codes, many int status fields
 * and nested department entries. It is the element type of the hospital lists in
 * GetDeptHospitalListResult and GetHospitalResponse. Every member is a private field with a plain
 * getter and setter that neither validates nor converts, so values are stored exactly as supplied.
 * Because the class implements Serializable, the whole object, lists included, can be written with
 * Java serialization.
 */
package com.fenrarex.user.pool.bean;

import com.fenrarex.user.main.bean.SimpleNameIdBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and instances written earlier then fail
 * to read back with InvalidClassException.
 */
public class HospitalListBean implements Serializable {
    /**
     * Int fields default to 0 when never set, so a 0 read from any of them looks the same as a
     * missing value.
     */
    private int appointmentStatus;
    private int bcOrder;
    private String createby;
    /**
     * Creation and edit times are plain Strings, with no parsing or format check here.
     */
    private String createtime;
    private String deptName;
    /**
     * The underscore spelling is mirrored exactly by getEd_value_showCn and setEd_value_showCn.
     * Renaming the field alone splits it from the bean property name those accessors imply.
     */
    private String ed_value_showCn;
    private String ehAddress;
    private int ehCity;
    private int ehCounty;
    private String ehFax;
    private int ehHosType;
    private int ehId;
    /**
     * These flag-like fields are ints, not booleans, so any int value is stored unchanged, not
     * only 0 or 1.
     */
    private int ehIsOpenBed;
    private int ehIsOpenOrderCheck;
    private int ehIsbcshow;
    private int ehIslt;
    private int ehIsneedPatientCard;
    private int ehIsredshow;
    private int ehIstvshow;
    private int ehIsview;
    private String ehLayout;
    private int ehLevel;
    private String ehName;
    private String ehLogo;
    private String ehOneCartoon;
    private int ehOrder;
    private String ehPic;
    private String ehPicIndex;
    private int ehProvince;
    private String ehRegProcess;
    private String ehShortName;
    private int ehStatus;
    private String ehTel;
    private String ehTraffic;
    private int ehType;
    private String ehWebsite;
    private String ehZipcode;
    private int hospitalOrigin;
    /**
     * id is kept apart from ehId. Nothing in this class links or syncs the two, so each must be
     * set and read on its own.
     */
    private int id;
    private String lasteditby;
    private String lastedittime;
    /**
     * Coordinates default to 0.0 when unset, and 0.0, 0.0 is also a valid position, so unset
     * coordinates cannot be told apart from real ones.
     */
    private double lat;
    private double lng;
    private int rpMainNum;
    private String remark;
    private int rpNum;
    /**
     * status is a String while ehStatus is an int. They are independent, and setting one never
     * changes the other.
     */
    private String status;
    private String subscribeDrug;
    private String synCode;
    private int synStatus;
    /**
     * The distance is kept only as text, so ordering by it compares characters: "10" sorts before
     * "9".
     */
    private String distanceRecent;

    /**
     * Null until set. The getter returns this same list object, so a caller that edits the
     * returned list edits this bean's tags.
     */
    private List<String> tags;//标签

    /**
     * Department entries reuse SimpleNameIdBean, the item type SimpleNameIdAdapter binds. For Java
     * serialization to succeed, both SimpleNameIdBean and the concrete list class must be
     * serializable.
     */
    private List<SimpleNameIdBean> deptList;
    private int deptId;

    public String getDistanceRecent() {
        return distanceRecent;
    }

    public void setDistanceRecent(String distanceRecent) {
        this.distanceRecent = distanceRecent;
    }

    public List<SimpleNameIdBean> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<SimpleNameIdBean> deptList) {
        this.deptList = deptList;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * this bean. Passing null clears the tags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getHospitalOrigin() {
        return hospitalOrigin;
    }

    public void setHospitalOrigin(int hospitalOrigin) {
        this.hospitalOrigin = hospitalOrigin;
    }

    public int getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(int appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public int getBcOrder() {
        return bcOrder;
    }

    public void setBcOrder(int bcOrder) {
        this.bcOrder = bcOrder;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEd_value_showCn() {
        return ed_value_showCn;
    }

    public void setEd_value_showCn(String ed_value_showCn) {
        this.ed_value_showCn = ed_value_showCn;
    }

    public String getEhAddress() {
        return ehAddress;
    }

    public void setEhAddress(String ehAddress) {
        this.ehAddress = ehAddress;
    }

    public int getEhCity() {
        return ehCity;
    }

    public void setEhCity(int ehCity) {
        this.ehCity = ehCity;
    }

    public int getEhCounty() {
        return ehCounty;
    }

    public void setEhCounty(int ehCounty) {
        this.ehCounty = ehCounty;
    }

    public String getEhFax() {
        return ehFax;
    }

    public void setEhFax(String ehFax) {
        this.ehFax = ehFax;
    }

    public int getEhHosType() {
        return ehHosType;
    }

    public void setEhHosType(int ehHosType) {
        this.ehHosType = ehHosType;
    }

    public int getEhId() {
        return ehId;
    }

    public void setEhId(int ehId) {
        this.ehId = ehId;
    }

    public int getEhIsOpenBed() {
        return ehIsOpenBed;
    }

    public void setEhIsOpenBed(int ehIsOpenBed) {
        this.ehIsOpenBed = ehIsOpenBed;
    }

    public int getEhIsOpenOrderCheck() {
        return ehIsOpenOrderCheck;
    }

    public void setEhIsOpenOrderCheck(int ehIsOpenOrderCheck) {
        this.ehIsOpenOrderCheck = ehIsOpenOrderCheck;
    }

    public int getEhIsbcshow() {
        return ehIsbcshow;
    }

    public void setEhIsbcshow(int ehIsbcshow) {
        this.ehIsbcshow = ehIsbcshow;
    }

    public int getEhIslt() {
        return ehIslt;
    }

    public void setEhIslt(int ehIslt) {
        this.ehIslt = ehIslt;
    }

    public int getEhIsneedPatientCard() {
        return ehIsneedPatientCard;
    }

    public void setEhIsneedPatientCard(int ehIsneedPatientCard) {
        this.ehIsneedPatientCard = ehIsneedPatientCard;
    }

    public int getEhIsredshow() {
        return ehIsredshow;
    }

    public void setEhIsredshow(int ehIsredshow) {
        this.ehIsredshow = ehIsredshow;
    }

    public int getEhIstvshow() {
        return ehIstvshow;
    }

    public void setEhIstvshow(int ehIstvshow) {
        this.ehIstvshow = ehIstvshow;
    }

    public int getEhIsview() {
        return ehIsview;
    }

    public void setEhIsview(int ehIsview) {
        this.ehIsview = ehIsview;
    }

    public String getEhLayout() {
        return ehLayout;
    }

    public void setEhLayout(String ehLayout) {
        this.ehLayout = ehLayout;
    }

    public int getEhLevel() {
        return ehLevel;
    }

    public void setEhLevel(int ehLevel) {
        this.ehLevel = ehLevel;
    }

    public String getEhName() {
        return ehName;
    }

    public void setEhName(String ehName) {
        this.ehName = ehName;
    }

    public String getEhLogo() {
        return ehLogo;
    }

    public void setEhLogo(String ehLogo) {
        this.ehLogo = ehLogo;
    }

    public String getEhOneCartoon() {
        return ehOneCartoon;
    }

    public void setEhOneCartoon(String ehOneCartoon) {
        this.ehOneCartoon = ehOneCartoon;
    }

    public int getEhOrder() {
        return ehOrder;
    }

    public void setEhOrder(int ehOrder) {
        this.ehOrder = ehOrder;
    }

    public String getEhPic() {
        return ehPic;
    }

    public void setEhPic(String ehPic) {
        this.ehPic = ehPic;
    }

    public String getEhPicIndex() {
        return ehPicIndex;
    }

    public void setEhPicIndex(String ehPicIndex) {
        this.ehPicIndex = ehPicIndex;
    }

    public int getEhProvince() {
        return ehProvince;
    }

    public void setEhProvince(int ehProvince) {
        this.ehProvince = ehProvince;
    }

    public String getEhRegProcess() {
        return ehRegProcess;
    }

    public void setEhRegProcess(String ehRegProcess) {
        this.ehRegProcess = ehRegProcess;
    }

    public String getEhShortName() {
        return ehShortName;
    }

    public void setEhShortName(String ehShortName) {
        this.ehShortName = ehShortName;
    }

    public int getEhStatus() {
        return ehStatus;
    }

    public void setEhStatus(int ehStatus) {
        this.ehStatus = ehStatus;
    }

    public String getEhTel() {
        return ehTel;
    }

    public void setEhTel(String ehTel) {
        this.ehTel = ehTel;
    }

    public String getEhTraffic() {
        return ehTraffic;
    }

    public void setEhTraffic(String ehTraffic) {
        this.ehTraffic = ehTraffic;
    }

    public int getEhType() {
        return ehType;
    }

    public void setEhType(int ehType) {
        this.ehType = ehType;
    }

    public String getEhWebsite() {
        return ehWebsite;
    }

    public void setEhWebsite(String ehWebsite) {
        this.ehWebsite = ehWebsite;
    }

    public String getEhZipcode() {
        return ehZipcode;
    }

    public void setEhZipcode(String ehZipcode) {
        this.ehZipcode = ehZipcode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLasteditby() {
        return lasteditby;
    }

    public void setLasteditby(String lasteditby) {
        this.lasteditby = lasteditby;
    }

    public String getLastedittime() {
        return lastedittime;
    }

    public void setLastedittime(String lastedittime) {
        this.lastedittime = lastedittime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getRpMainNum() {
        return rpMainNum;
    }

    public void setRpMainNum(int rpMainNum) {
        this.rpMainNum = rpMainNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRpNum() {
        return rpNum;
    }

    public void setRpNum(int rpNum) {
        this.rpNum = rpNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSubscribeDrug() {
        return subscribeDrug;
    }

    public void setSubscribeDrug(String subscribeDrug) {
        this.subscribeDrug = subscribeDrug;
    }

    public String getSynCode() {
        return synCode;
    }

    public void setSynCode(String synCode) {
        this.synCode = synCode;
    }

    public int getSynStatus() {
        return synStatus;
    }

    public void setSynStatus(int synStatus) {
        this.synStatus = synStatus;
    }

    /**
     * deptId is a single int kept apart from deptList and deptName. It returns 0 if never set, and
     * nothing here checks that it matches an entry in deptList.
     */
    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }
}
