package com.fenrarex.user.pool.bean.pool;

/**
 * A booking rule of a hospital: its name and the rule code that decides which extra rows the
 * booking form shows.
 */
public class BookingRuleBean {

    private String name;
    private int ruleCode;
    private boolean showPictureCode;

    public String getName() {
        return name;
    }

    public int getRuleCode() {
        return ruleCode;
    }

    public void setShowPictureCode(boolean showPictureCode) {
        this.showPictureCode = showPictureCode;
    }
}
