/*
 * Carries the text for one date-and-weekday header column. Each value has a full and a short form,
 * and the caller supplies both, because this class formats nothing itself.
 */
package com.fenrarex.user.pool.bean.doctor;

import java.io.Serializable;

/**
 *
 * 坐诊日期星期头Bean
 *
 */

public class DutyTitleBean implements Serializable{
	/**
	 * Dates are kept as strings, so ordering or comparing them depends on their text format.
	 */
	private String dutyDate;
	private String shortDutyDate;
	private String week;
	private String shortWeek;

	public String getShortDutyDate() {
		return shortDutyDate;
	}
	public void setShortDutyDate(String shortDutyDate){
		this.shortDutyDate=shortDutyDate;
	}
	public String getDutyDate() {
		return dutyDate;
	}
	public void setDutyDate(String dutyDate) {
		this.dutyDate = dutyDate;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getShortWeek() {
		return shortWeek;
	}
	public void setShortWeek(String shortWeek) {
		this.shortWeek = shortWeek;
	}

	/**
	 * Prints all four strings and shows unset ones as null.
	 */
	@Override
	public String toString() {
		return "DutyTitleBean{" +
				"dutyDate='" + dutyDate + '\'' +
				", shortDutyDate='" + shortDutyDate + '\'' +
				", week='" + week + '\'' +
				", shortWeek='" + shortWeek + '\'' +
				'}';
	}
}
