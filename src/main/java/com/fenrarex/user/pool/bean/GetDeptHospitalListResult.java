/*
 * One page of hospital results: a HospitalListBean list and an int publicPageNum. It has plain
 * accessors, the list stays null until set, and no value is checked.
 */
package com.fenrarex.user.pool.bean;

import java.util.List;

public class GetDeptHospitalListResult {

    private int publicPageNum;

    private List<HospitalListBean> eztHospitalList;

    public int getPublicPageNum() {
        return publicPageNum;
    }

    public void setPublicPageNum(int publicPageNum) {
        this.publicPageNum = publicPageNum;
    }

    public List<HospitalListBean> getEztHospitalList() {
        return eztHospitalList;
    }

    public void setEztHospitalList(List<HospitalListBean> eztHospitalList) {
        this.eztHospitalList = eztHospitalList;
    }

}
