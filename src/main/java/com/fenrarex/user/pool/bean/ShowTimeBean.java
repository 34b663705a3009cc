/*
 * Holds two Strings and an int, prRegDays, that defaults to 0 when unset. The time string is
 * stored as plain text with no parsing here.
 */
package com.fenrarex.user.pool.bean;

public class ShowTimeBean {

    private String prRuleRemark;
    private String prNextDayRegTime;
    private int prRegDays;

    public String getPrRuleRemark() {
        return prRuleRemark;
    }

    public void setPrRuleRemark(String prRuleRemark) {
        this.prRuleRemark = prRuleRemark;
    }

    public String getPrNextDayRegTime() {
        return prNextDayRegTime;
    }

    public void setPrNextDayRegTime(String prNextDayRegTime) {
        this.prNextDayRegTime = prNextDayRegTime;
    }

    public int getPrRegDays() {
        return prRegDays;
    }

    /**
     * Accepts any int, including zero or negative values, without a check.
     */
    public void setPrRegDays(int prRegDays) {
        this.prRegDays = prRegDays;
    }
}
