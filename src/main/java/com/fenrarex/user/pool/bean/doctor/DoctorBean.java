/*
 * Holds one doctor's search-result data as string properties on top of BaseSearchBean, and tags
 * each instance with item type 2 when it is built. Every field, ids included, is a String with a
 * plain getter and setter. Only setDocName returns the bean, so it is the only setter that can be
 * chained.
 */
package com.fenrarex.user.pool.bean.doctor;

import com.fenrarex.user.main.bean.BaseSearchBean;

/**
 * 医生bean类
 */

public class DoctorBean extends BaseSearchBean {
    /**
     * Kept as a String like docId, so no numeric parsing happens here, and an unset value reads
     * back as null.
     */
    private String deptId;
    /*** 科室名称 */
    private String deptName;
    /*** 擅长 */
    private String docGood;
    /*** 医生id */
    private String docId;
    /*** 医生姓名 */
    private String docName;
    /*** 简介图片 */
    private String docPic;
    /*** 职称 */
    private String docProfession;
    /*** 医院名称 */
    private String hospitalName;
    /*** 坐诊地 */
    private String hospitalOrigin;
    /*** 是否有效 */
    private String isValid;

    /**
     * itemType is inherited from BaseSearchBean. Assigning it after super() replaces any value the
     * parent constructor set, so every DoctorBean carries 2.
     */
    public DoctorBean() {
        super();
        this.itemType = 2;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDocGood() {
        return docGood;
    }

    public void setDocGood(String docGood) {
        this.docGood = docGood;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    /**
     * This is the only setter here that returns this, which allows new
     * DoctorBean().setDocName(name) in one expression. All the other setters return void.
     */
    public DoctorBean setDocName(String docName) {
        this.docName = docName;
        return this;
    }

    public String getDocPic() {
        return docPic;
    }

    public void setDocPic(String docPic) {
        this.docPic = docPic;
    }

    public String getDocProfession() {
        return docProfession;
    }

    public void setDocProfession(String docProfession) {
        this.docProfession = docProfession;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalOrigin() {
        return hospitalOrigin;
    }

    public void setHospitalOrigin(String hospitalOrigin) {
        this.hospitalOrigin = hospitalOrigin;
    }

    public String getIsValid() {
        return isValid;
    }

    /**
     * The validity flag is stored as text, not as a boolean, and nothing here checks which string
     * the caller supplies.
     */
    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }
}
