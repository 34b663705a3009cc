package com.fenrarex.user.bean;

/**
 * One day cell of the calendar: day and month texts, the day's start in epoch milliseconds, and
 * its state flags (chosen, not clickable, already past, month label shown).
 */
public class CandlerBean {

    private String day;
    private String month;
    private long timeMills;
    private boolean choseDay;
    private boolean notClick;
    private boolean outTime;
    private boolean showMonth;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public boolean isChoseDay() {
        return choseDay;
    }

    public void setChoseDay(boolean choseDay) {
        this.choseDay = choseDay;
    }

    public boolean isNotClick() {
        return notClick;
    }

    public void setNotClick(boolean notClick) {
        this.notClick = notClick;
    }

    public boolean isOutTime() {
        return outTime;
    }

    public void setOutTime(boolean outTime) {
        this.outTime = outTime;
    }

    public boolean isShowMonth() {
        return showMonth;
    }

    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }
}
