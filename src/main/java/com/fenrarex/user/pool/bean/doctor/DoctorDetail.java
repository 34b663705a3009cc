/*
 * Carries one doctor's detail record as a Serializable bean, with a nested DeptList that holds a
 * hospital and department pair. Outer fields and the nested object are set and read through plain
 * accessors with no checks or conversion, so unset numbers stay 0 and unset strings stay null.
 * Serializing a DoctorDetail also serializes the DeptList it holds, which is why the nested class
 * implements Serializable as well.
 */
package com.fenrarex.user.pool.bean.doctor;

import java.io.Serializable;

/**
 * Neither class declares a serialVersionUID, so the Java runtime derives one from the class shape,
 * and adding or removing fields changes it for stored serialized forms.
 */
public class DoctorDetail implements Serializable {

    /**
     * Ids here are long, while DeptList keeps its hospitalId as int, so copying between the two
     * needs an explicit narrowing cast.
     */
    private long docId;//id
    private String docName;//名字
    private int docSex;//性别
    private String levelName;//职称
    private long hospitalId;//医院id
    private String hospitalName;//院区名字
    private String docPic;//图片路径
    private String goodAt;//擅长
    private String dptName;//科室
    private int edSex;//学历
    private String docProfile;//简介
    /**
     * The accessors for this field are named getDeptList and setDeptList. Bean-property tools
     * therefore see a property called deptList, while field-based mappers see dept.
     */
    private DeptList dept;//对于个人简历

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public long getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDocPic() {
        return docPic;
    }

    public void setDocPic(String docPic) {
        this.docPic = docPic;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getDptName() {
        return dptName;
    }

    public void setDptName(String dptName) {
        this.dptName = dptName;
    }

    public int getEdSex() {
        return edSex;
    }

    public void setEdSex(int edSex) {
        this.edSex = edSex;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getDocSex() {
        return docSex;
    }

    public void setDocSex(int docSex) {
        this.docSex = docSex;
    }

    public DeptList getDeptList() {
        return this.dept;
    }

    public void setDeptList(DeptList deptList) {
        this.dept = deptList;
    }

    public String getDocProfile() {
        return docProfile;
    }

    public void setDocProfile(String docProfile) {
        this.docProfile = docProfile;
    }

    /**
     * 个人用户信息专用内部类
     */
    public static class DeptList implements Serializable {
        /**
         * DeptList is static, so it holds no reference to an enclosing DoctorDetail and can be
         * created and serialized on its own.
         */
        private int hospitalId;
        private String hospitalShortName;
        private int dptId;
        private String dptName;
        private String hospitalName;

        public int getHospitalId() {
            return hospitalId;
        }

        public void setHospitalId(int hospitalId) {
            this.hospitalId = hospitalId;
        }

        public String getHospitalShortName() {
            return hospitalShortName;
        }

        public void setHospitalShortName(String hospitalShortName) {
            this.hospitalShortName = hospitalShortName;
        }

        public int getDptId() {
            return dptId;
        }

        public void setDptId(int dptId) {
            this.dptId = dptId;
        }

        public String getDptName() {
            return dptName;
        }

        public void setDptName(String dptName) {
            this.dptName = dptName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        /**
         * Only the nested class overrides toString. Printing a DoctorDetail itself gives the
         * default class-name-and-hash form, not a field list.
         */
        @Override
        public String toString() {
            return "DeptList{" +
                    "hospitalId=" + hospitalId +
                    ", hospitalShortName='" + hospitalShortName + '\'' +
                    ", dptId=" + dptId +
                    ", dptName='" + dptName + '\'' +
                    ", hospitalName='" + hospitalName + '\'' +
                    '}';
        }
    }
}
