package com.fenrarex.user.bean;

/**
 * One filter chip of a choice list: the text shown and whether it is selected.
 */
public class HospitalChoseBean {

    private String strName;
    private boolean isSelect;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
