/*
 * Holds one day's schedule: a date string, a weekday label and, for each of the morning, afternoon
 * and night slots, a source id, a presence flag and a booking type. compareTo orders instances by
 * the date, parsed as yyyy/MM/dd, while equals and hashCode use all eleven fields. Two schedules
 * for the same day therefore compare as 0 yet are unequal if any slot data differs. This matters
 * for sorted sets and maps that rely on compareTo.
 */
package com.fenrarex.user.widget;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 排班信息实体类
 */
public class PrivateSchedule implements Comparable<PrivateSchedule> {
    /**
     * Must be in yyyy/MM/dd form, because compareTo parses it with that pattern.
     */
    private String date;
    private String week;
    /**
     * Each slot has its own id, flag and booking type. Ids and types stay 0 until they are set.
     */
    private int amDutySourceId;
    private int pmDutySourceId;
    private int nightDutySourceId;
    /**
     * The flags start false, so a new instance has no morning, afternoon or night slot until a
     * setter marks one.
     */
    private boolean hasAm = false;
    private boolean hasPm = false;
    private boolean hasNight = false;
    private int amBookType;
    private int pmBookType;
    private int nightBookType;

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

    public int getAmDutySourceId() {
        return amDutySourceId;
    }

    public void setAmDutySourceId(int amDutySourceId) {
        this.amDutySourceId = amDutySourceId;
    }

    public int getPmDutySourceId() {
        return pmDutySourceId;
    }

    public void setPmDutySourceId(int pmDutySourceId) {
        this.pmDutySourceId = pmDutySourceId;
    }

    public int getNightDutySourceId() {
        return nightDutySourceId;
    }

    public void setNightDutySourceId(int nightDutySourceId) {
        this.nightDutySourceId = nightDutySourceId;
    }

    public boolean isHasAm() {
        return hasAm;
    }

    public void setHasAm(boolean hasAm) {
        this.hasAm = hasAm;
    }

    public boolean isHasPm() {
        return hasPm;
    }

    public void setHasPm(boolean hasPm) {
        this.hasPm = hasPm;
    }

    public boolean isHasNight() {
        return hasNight;
    }

    public void setHasNight(boolean hasNight) {
        this.hasNight = hasNight;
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

    public int getNightBookType() {
        return nightBookType;
    }

    public void setNightBookType(int nightBookType) {
        this.nightBookType = nightBookType;
    }

    @Override
    public String toString() {
        return "PrivateSchedule{" +
                "date='" + date + '\'' +
                ", week='" + week + '\'' +
                ", amDutySourceId=" + amDutySourceId +
                ", pmDutySourceId=" + pmDutySourceId +
                ", nightDutySourceId=" + nightDutySourceId +
                ", hasAm=" + hasAm +
                ", hasPm=" + hasPm +
                ", hasNight=" + hasNight +
                ", amBookType=" + amBookType +
                ", pmBookType=" + pmBookType +
                ", nightBookType=" + nightBookType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // PrivateSchedule.
        if (o == null || getClass() != o.getClass()) return false;

        PrivateSchedule that = (PrivateSchedule) o;

        if (amDutySourceId != that.amDutySourceId) return false;
        if (pmDutySourceId != that.pmDutySourceId) return false;
        if (nightDutySourceId != that.nightDutySourceId) return false;
        if (hasAm != that.hasAm) return false;
        if (hasPm != that.hasPm) return false;
        if (hasNight != that.hasNight) return false;
        if (amBookType != that.amBookType) return false;
        if (pmBookType != that.pmBookType) return false;
        if (nightBookType != that.nightBookType) return false;
        // Null-aware check: two null dates match, while a null date and a non-null date do not.
        // The same rule applies to week below.
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        return week != null ? week.equals(that.week) : that.week == null;

    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step and
        // starting from 0 for a null date. Objects that are equal therefore share a hash.
        int result = date != null ? date.hashCode() : 0;
        result = 31 * result + (week != null ? week.hashCode() : 0);
        result = 31 * result + amDutySourceId;
        result = 31 * result + pmDutySourceId;
        result = 31 * result + nightDutySourceId;
        // Booleans count as 1 or 0, so hasAm true adds 1 before the next multiplication by 31.
        result = 31 * result + (hasAm ? 1 : 0);
        result = 31 * result + (hasPm ? 1 : 0);
        result = 31 * result + (hasNight ? 1 : 0);
        result = 31 * result + amBookType;
        result = 31 * result + pmBookType;
        result = 31 * result + nightBookType;
        return result;
    }

    @Override
    public int compareTo(@NonNull PrivateSchedule o) {
        // A new formatter is made on each call, and both dates are parsed with the same pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = null;
        Date o1 = null;
        try {
            date = simpleDateFormat.parse(this.date);
            o1 = simpleDateFormat.parse(o.date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Long.compare on epoch milliseconds returns -1, 0 or 1. A schedule one day earlier than o
        // returns -1 and sorts first, and equal dates return 0.
        return Long.compare(date.getTime(), o1.getTime());
    }
}
