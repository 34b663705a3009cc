/*
 * Holds one search response as separate hospital and doctor lists. Each list stays null until its
 * setter is called, so readers may get null as well as an empty list.
 */
package com.fenrarex.user.main.bean;

import com.fenrarex.user.pool.bean.HospitalBean;
import com.fenrarex.user.pool.bean.doctor.DoctorBean;

import java.util.List;

public class SearchResultBean {
    private List<HospitalBean> hosList;
    private List<DoctorBean> docList;

    public List<HospitalBean> getHosList() {
        return hosList;
    }

    public void setHosList(List<HospitalBean> hosList) {
        this.hosList = hosList;
    }

    public List<DoctorBean> getDocList() {
        return docList;
    }

    public void setDocList(List<DoctorBean> docList) {
        this.docList = docList;
    }
}
