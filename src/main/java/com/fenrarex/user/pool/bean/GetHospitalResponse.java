/*
 * Has the same two fields as GetDeptHospitalListResult, an int publicPageNum and a
 * HospitalListBean list, in a separate type. The list stays null until set.
 */
package com.fenrarex.user.pool.bean;

import java.util.List;

public class GetHospitalResponse {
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
