package com.fenrarex.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换工具. The formatting itself is done by {@link DateUtil}.
 */
public class TimeUtils {

    /** 秒级时间戳格式化为 yyyy-MM-dd */
    public static String secondToDate(long seconds) {
        return DateUtil.formatStringTime(seconds, false);
    }

    /** 秒级时间戳格式化为 周日 … 周六 */
    public static String secondToWeek(long seconds) {
        return DateUtil.formatWeek(seconds);
    }

    /** 按 pattern 解析日期字符串 */
    public static Date stringToDate(String s, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(s);
    }

    /** Milliseconds since the epoch. */
    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /** 毫秒级时间戳对应的 周日 … 周六 */
    public static String getCurrentWeek(long millis) {
        return DateUtil.formatWeek(millis / 1000);
    }

    /** 当前日期的日, e.g. "05" */
    public static String getCurrentDay() {
        return DateUtil.formatStringTime(System.currentTimeMillis() / 1000, "dd");
    }

    /** 当前日期的月, e.g. "09" */
    public static String getCurrentMonth() {
        return DateUtil.formatStringTime(System.currentTimeMillis() / 1000, "MM");
    }
}
