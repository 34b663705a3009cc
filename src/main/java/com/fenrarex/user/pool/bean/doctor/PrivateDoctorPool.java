/*
 * Serializable holder for one private doctor's duty data: a list of title beans plus three lists
 * of source beans, one for each period named in the field comments. Each getter returns the stored
 * list itself and each setter keeps the given reference. Callers therefore share the list, and any
 * list is null until set.
 */
package com.fenrarex.user.pool.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * Because no list is copied, a list passed to a setter and later changed by the caller shows the
 * change through the matching getter.
 */
public class PrivateDoctorPool implements Serializable {

    /**
     * 职称等级
     */
    private List<DutyTitleBean> titleList;

    /**
     * 上午
     */
    private List<DutySourceBean> amList;

    /**
     * 下午
     */
    private List<DutySourceBean> pmList;

    /**
     * 夜班
     */
    private List<DutySourceBean> nightList;

    public List<DutyTitleBean> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<DutyTitleBean> titleList) {
        this.titleList = titleList;
    }

    public List<DutySourceBean> getAmList() {
        return amList;
    }

    public void setAmList(List<DutySourceBean> amList) {
        this.amList = amList;
    }

    public List<DutySourceBean> getPmList() {
        return pmList;
    }

    public void setPmList(List<DutySourceBean> pmList) {
        this.pmList = pmList;
    }

    public List<DutySourceBean> getNightList() {
        return nightList;
    }

    public void setNightList(List<DutySourceBean> nightList) {
        this.nightList = nightList;
    }
}
