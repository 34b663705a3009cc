package com.fenrarex.user.util;

import java.util.Calendar;

/**
 * 从居民身份证号码读取出生日期、性别和年龄. The number is expected to have passed
 * {@link IDCardValidate#validateEffective(String)}: 18 characters, or 15 digits of the old
 * format whose year is 19yy.
 */
public class IdcardUtils {

    /** 出生年, e.g. "1990" */
    public static String getYearByIdCard(String idCard) {
        return birthDate(idCard).substring(0, 4);
    }

    /** 出生月, two digits, e.g. "01" */
    public static String getMonthByIdCard(String idCard) {
        return birthDate(idCard).substring(4, 6);
    }

    /** 出生日, two digits, e.g. "02" */
    public static String getDateByIdCard(String idCard) {
        return birthDate(idCard).substring(6, 8);
    }

    /**
     * 性别: "M" when the sequence digit (the 17th of 18, the 15th of 15) is odd, else "F". The
     * results are the literals themselves, so callers may compare them with ==.
     */
    public static String getGenderByIdCard(String idCard) {
        char c = idCard.length() == 15 ? idCard.charAt(14) : idCard.charAt(16);
        return (c - '0') % 2 == 1 ? "M" : "F";
    }

    /**
     * 周岁: full years from the birth date to today. A birthday later this year does not count
     * yet, so someone born 18 years ago tomorrow is 17.
     */
    public static int getAge(String year, String month, String day) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(year);
        int birthMonth = Integer.parseInt(month);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        if (currentMonth < birthMonth
                || (currentMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(day))) {
            age--;
        }
        return age;
    }

    /** 根据身份证号计算周岁 */
    public static int getAgeFromIdNo(String idNo) {
        return getAge(getYearByIdCard(idNo), getMonthByIdCard(idNo), getDateByIdCard(idNo));
    }

    /** yyyyMMdd: characters 7 to 14 of 18, or "19" + characters 7 to 12 of 15. */
    static String birthDate(String idCard) {
        if (idCard.length() == 15) {
            return "19" + idCard.substring(6, 12);
        }
        return idCard.substring(6, 14);
    }
}
