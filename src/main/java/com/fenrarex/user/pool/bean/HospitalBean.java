/*
 * Holds one hospital entry of a search result list and marks itself with the hospital item type
 * that BaseSearchBean carries, so mixed hospital and doctor results can be told apart by that
 * field. Only the name can be changed through a method; no method here writes the other fields.
 */
package com.fenrarex.user.pool.bean;

import com.fenrarex.user.main.bean.BaseSearchBean;

import java.util.List;

/**
 * 医院bean类
 * A hospital in the search results.
 */
public class HospitalBean extends BaseSearchBean {

    private int hospitalId;
    private String hospitalName;
    /*** 医院图片(完整地址或相对路径) */
    private String hosPic;
    private String ehAddress;
    private String ehTel;
    private String remark;
    /**
     * Null when nothing has filled it, since the getter returns the field as held, with no copy
     * and no empty default.
     */
    private List<String> tags;
    /*** 医院类型(数字文本) */
    private String hospitalOrigin;
    /*** 医院等级 */
    private String edShowCn;
    /*** 距离(km) */
    private String distanceRecent;

    /**
     * Every HospitalBean reports item type 1 (ITEM_TYPE_HOSPITAL), as DoctorBean reports 2.
     */
    public HospitalBean() {
        super();
        // Set after super(), so this value replaces whatever the base constructor leaves in
        // itemType.
        this.itemType = ITEM_TYPE_HOSPITAL;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * Returns the bean itself so calls can be chained.
     */
    public HospitalBean setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
        return this;
    }

    public String getHosPic() {
        return hosPic;
    }

    public String getEhAddress() {
        return ehAddress;
    }

    public String getEhTel() {
        return ehTel;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getHospitalOrigin() {
        return hospitalOrigin;
    }

    public String getEdShowCn() {
        return edShowCn;
    }

    public String getDistanceRecent() {
        return distanceRecent;
    }
}
