package com.fenrarex.user.pool.bean;

import com.fenrarex.user.pool.bean.doctor.PrivateDoctorDetail;

import java.util.List;

/**
 * A private-hospital doctor in a doctor list: the doctor fields of PrivateDoctorDetail plus the
 * tracker type the detail and booking requests take and the doctor's labels.
 */
public class PrivateDoctorListBean extends PrivateDoctorDetail {

    private int trackerType;
    private List<String> labelList;

    public int getTrackerType() {
        return trackerType;
    }

    public void setTrackerType(int trackerType) {
        this.trackerType = trackerType;
    }

    public List<String> getLabelList() {
        return labelList;
    }
}
