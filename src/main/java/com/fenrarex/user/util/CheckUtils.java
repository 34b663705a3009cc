package com.fenrarex.user.util;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class CheckUtils {

    /** 11 digits starting with 1 and a second digit from 3 to 9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * 校验手机号码。Spaces are not stripped here, so callers remove them first.
     */
    public static boolean isPhoneNum(String phone) {
        return PHONE.matcher(phone).matches();
    }

    /**
     * 校验邮箱
     */
    public static boolean isEmail(String email) {
        return EMAIL.matcher(email).matches();
    }
}
