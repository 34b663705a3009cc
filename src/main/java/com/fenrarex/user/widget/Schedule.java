/*
 * Holds one day of a doctor's morning and afternoon booking slots as plain fields with getters and
 * setters, and orders days by their date text. compareTo parses both date strings with the pattern
 * yyyy/MM/dd on every call and compares the resulting times. Sorting a list therefore puts the
 * days in calendar order, whatever their week or timeMills values.
 */
package com.fenrarex.user.widget;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 排班信息实体类 (公立医院医生 一天的上午/下午号源)
 */
public class Schedule implements Comparable<Schedule> {
    /**
     * date "yyyy/MM/dd", timeMills in seconds.
     */
    private String date;
    /**
     * Weekday text that ScheduleView draws above the date; it may be null.
     */
    private String week;
    private long timeMills;
    /**
     * bookType 0 无 1 再次预约 2 初次预约 3 关联预约
     */
    private int amBookType;
    /**
     * Uses the same codes as amBookType, for the afternoon.
     */
    private int pmBookType;
    /**
     * 1 = 可预约
     */
    private int isAmValid;
    /**
     * Same meaning as isAmValid, for the afternoon.
     */
    private int isPmValid;
    /**
     * 0 am 1 pm 2 all day
     */
    private int isAm;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public int getAmBookType() {
        return amBookType;
    }

    public void setAmBookType(int amBookType) {
        this.amBookType = amBookType;
    }

    public int getPmBookType() {
        return pmBookType;
    }

    public void setPmBookType(int pmBookType) {
        this.pmBookType = pmBookType;
    }

    public int getIsAmValid() {
        return isAmValid;
    }

    public void setIsAmValid(int isAmValid) {
        this.isAmValid = isAmValid;
    }

    public int getIsPmValid() {
        return isPmValid;
    }

    public void setIsPmValid(int isPmValid) {
        this.isPmValid = isPmValid;
    }

    public int getIsAm() {
        return isAm;
    }

    public void setIsAm(int isAm) {
        this.isAm = isAm;
    }

    /**
     * Orders by calendar date only ("yyyy/MM/dd").
     */
    @Override
    public int compareTo(@NonNull Schedule o) {
        // A new formatter is made on each call because SimpleDateFormat keeps parse state and must
        // not be shared across threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        Date o1 = null;
        try {
            date = simpleDateFormat.parse(this.date);
            o1 = simpleDateFormat.parse(o.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Long.compare gives -1, 0 or 1 and cannot overflow, unlike subtracting the two
        // millisecond values.
        return Long.compare(date.getTime(), o1.getTime());
    }
}
