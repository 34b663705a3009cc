package com.fenrarex.user.util;

import com.fenrarex.user.helper.ToastHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验 (GB 11643): 15 digits, or 17 digits plus a check character (0-9 or an
 * upper-case X), with a real birth date that is not in the future.
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * An invalid number is reported with a toast naming the fault.
     *
     * @return the number itself when it is valid, null when it is not
     */
    public static String validateEffective(String idCard) {
        String error = check(idCard);
        if (error != null) {
            ToastHelper.show(error);
            return null;
        }
        return idCard;
    }

    /** @return the fault to show, or null when the number is valid */
    static String check(String idCard) {
        int length = idCard.length();
        if (length != 15 && length != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        String digits = length == 18 ? idCard.substring(0, 17) : idCard;
        if (!digits.matches("\\d+")) {
            return "身份证15位号码都应为数字，18位号码除最后一位外都应为数字";
        }
        if (!isPastDate(IdcardUtils.birthDate(idCard))) {
            return "身份证出生日期无效";
        }
        if (length == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
            }
            if (idCard.charAt(17) != CHECK_CODES.charAt(sum % 11)) {
                return "身份证校验码错误，不是有效的身份证号码";
            }
        }
        return null;
    }

    /** yyyyMMdd that names a real day, from 1900 up to today. */
    private static boolean isPastDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Not lenient, so 19901332 is rejected instead of rolling over into 1991.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(yyyyMMdd);
        } catch (ParseException e) {
            return false;
        }
        return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !date.after(new Date());
    }
}
