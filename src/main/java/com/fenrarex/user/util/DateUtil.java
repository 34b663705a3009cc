/*
 * Formats and shifts timestamps given in seconds since the epoch, scaling them by 1000 for
 * Calendar and Date. Day names, time-of-day bands and date strings come from the device's default
 * time zone and Calendar settings. getDay snaps a time to the Monday of its week, so week
 * boundaries fall on Monday rather than Sunday.
 */
package com.fenrarex.user.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换工具
 */
public final class DateUtil {

	/** 格式化星期几 */
	public static String formatWeek(int regDateWeek) {
		String strWeek = "";
		// Here 1 means Monday and 7 means Sunday, unlike Calendar.DAY_OF_WEEK, and any value
		// outside 1 to 7 returns an empty string.
		switch (regDateWeek) {
		case 1:
			strWeek = "周一";
			break;
		case 2:
			strWeek = "周二";
			break;
		case 3:
			strWeek = "周三";
			break;
		case 4:
			strWeek = "周四";
			break;
		case 5:
			strWeek = "周五";
			break;
		case 6:
			strWeek = "周六";
			break;
		case 7:
			strWeek = "周日";
			break;
		}
		return strWeek;
	}
	
	//根据 时间戳 格式化星期几
	public static String formatWeek(long time){
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time*1000);
		int weekDay = cal.get(Calendar.DAY_OF_WEEK);
		// The array starts at Sunday because DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday,
		// so a Monday gives 2 and weeks[1].
		String[] weeks = {"周日","周一","周二","周三","周四","周五","周六"};
		return weeks[weekDay-1];
	}

	/**
	 * 格式化上午 下午
	 * 
	 * @param calendar
	 * @return
	 */
	public static String formatAM_PM(Calendar calendar) {
		if (calendar == null) {
			return "上午";
		}
		int am_pm = calendar.get(Calendar.AM_PM);
		String[] arrStr = { "上午", "下午" };
		// AM_PM is 0 before noon and 1 after, so it indexes the array directly; a null calendar
		// counts as morning.
		return arrStr[am_pm];
	}

	/**
	 * 格式化时间段描述
	 * 
	 * @param calendar
	 * @return
	 */
	public static String formatTimeIntervalText(Calendar calendar) {
		if (calendar == null) {
			return "上午";
		}

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Hour 0 fails the first test, so midnight to 00:59 counts as evening. The bands are 1–12
		// morning, 13–19 afternoon, and 0 or 20–23 evening, so 19:30 is afternoon and 20:00 is
		// evening.
		if (hour > 0 && hour <= 12) {
			return "上午";
		} else if (hour > 12 && hour <= 19) {
			return "下午";
		} else {
			return "晚上";
		}

	}

	/**
	 * 格式化时间段索引
	 * 
	 * @param calendar
	 * @return
	 */
	public static int formatTimeIntervalInt(Calendar calendar) {
		if (calendar == null) {
			return 0;
		}

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Uses the same hour bands as formatTimeIntervalText, so index 0, 1 or 2 always matches
		// its morning, afternoon or evening text.
		if (hour > 0 && hour <= 12) {
			return 0;
		} else if (hour > 12 && hour <= 19) {
			return 1;
		} else {
			return 2;
		}

	}

	/**
	 * 时间戳格式化为时:分
	 * 
	 * @param time
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static String formatTime(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time * 1000);
		int minute = calendar.get(Calendar.MINUTE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// Both parts are 24-hour values padded to two digits, so 9:05 in the evening becomes
		// "21:05".
		return String.format("%02d%s%02d", hour, ":", minute);
	}

	/**
	 * 时间戳格式化为月/日
	 * 
	 * @param time
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public static String formatDate(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time * 1000);
		// Calendar months start at 0, so one is added to get 1 to 12.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return String.format("%02d%s%02d", month, "/", day);
	}

	/**
	 * 时间戳格式化为月日,如5月3日用503表示
	 * 
	 * @param time
	 * @return
	 */
	public static int formatIntDate(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time * 1000);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// For example, December 25 gives 12 * 100 + 25 = 1225, and values from the same year sort
		// in calendar order.
		return month * 100 + day;
	}

	/**
	 * 时间戳格式化为 yyyy/MM/dd 或 yyyy-MM-dd
	 * 
	 * @param time
	 * @param isSlash
	 * @return
	 */
	public static String formatStringTime(long time, boolean isSlash) {
		String patternSlash = "yyyy/MM/dd";
		String patternLine = "yyyy-MM-dd";
		String pattern;
		if (isSlash) {
			pattern = patternSlash;
		} else {
			pattern = patternLine;
		}

		// A new formatter is built on each call, using the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date date = new Date(time * 1000);
		return format.format(date);
	}

	/**
	 * 获取指定某一周内的某一天
	 * 
	 * @param time
	 * @param day
	 * @return
	 */
	public static long getDay(long time, int day) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time * 1000);

		// Shifts back to the Monday of the same week: Sunday goes back 6 days and Tuesday back 1.
		// Monday hits the default branch and stays put. The time of day is kept.
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			calendar.add(Calendar.DATE, -6);
			break;
		case Calendar.TUESDAY:
			calendar.add(Calendar.DATE, -1);
			break;
		case Calendar.WEDNESDAY:
			calendar.add(Calendar.DATE, -2);
			break;
		case Calendar.THURSDAY:
			calendar.add(Calendar.DATE, -3);
			break;
		case Calendar.FRIDAY:
			calendar.add(Calendar.DATE, -4);
			break;
		case Calendar.SATURDAY:
			calendar.add(Calendar.DATE, -5);
			break;
		default:
			break;
		}
		Date firstMonday = calendar.getTime();
		calendar.setTime(firstMonday);

		// After the shift, day 0 is that Monday and day 6 is the following Sunday. Larger or
		// negative values step into other weeks.
		calendar.add(Calendar.DATE, day);

		// Converts back to seconds; any milliseconds are dropped.
		return calendar.getTimeInMillis() / 1000;
	}

	/** 格式化时间格式 */
	public static String formatStringTime(long time, String pattern) {
		// The pattern uses SimpleDateFormat syntax, and an invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date date = new Date(time * 1000);
		return format.format(date);

	}

}
