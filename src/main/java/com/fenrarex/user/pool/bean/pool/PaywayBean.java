/*
 * Describes the payment ways offered for a booking, each with an optional list of disease types.
 * The on-screen selection is kept in mutable flags at both levels.
 */
package com.fenrarex.user.pool.bean.pool;

import java.util.List;

/**
 * A payment way of a hospital (payWay 0 self-pay, 1 medicare) with the disease types it may
 * carry. click is the selection state on screen.
 */
public class PaywayBean {

    /**
     * Write-only through this class: setPayWay exists, but no getter does.
     */
    private int payWay;
    private String payWayName;
    private String payWayCode;
    private List<TypeList> typeList;
    /**
     * The boolean property is named click: isClick() reads this field and setClick() writes it.
     */
    private boolean isClick;

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public String getPayWayCode() {
        return payWayCode;
    }

    public List<TypeList> getTypeList() {
        return typeList;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public static class TypeList {

        private String diseaseCode;
        private String diseaseName;
        /**
         * A disease's own selection flag, independent of the outer payment way's flag; nothing
         * here clears one when the other changes.
         */
        private boolean isClick;

        public String getDiseaseCode() {
            return diseaseCode;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }
    }
}
