package com.fenrarex.user.pool.bean;

import com.fenrarex.user.bean.AllProvincesCityBean;

/**
 * A county of the current city in the area filter, with its selection state. Id 0 stands for the
 * "no limit" entry.
 */
public class CityDistractBean extends AllProvincesCityBean.Citys.Countys {

    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
