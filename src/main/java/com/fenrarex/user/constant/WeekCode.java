package com.fenrarex.user.constant;

import com.fenrarex.user.util.DateUtil;

/**
 * 星期编码, numbered like {@link DateUtil#formatWeek(int)}: 1 = 周一 … 7 = 周日.
 */
public enum WeekCode {
    MONDAY(1), TUESDAY(2), WEDNESDAY(3), THURSDAY(4), FRIDAY(5), SATURDAY(6), SUNDAY(7);

    private final int code;

    WeekCode(int code) {
        this.code = code;
    }

    /**
     * @return the day with this code, or null for a code outside 1 to 7
     */
    public static WeekCode valueOf(int code) {
        for (WeekCode week : values()) {
            if (week.code == code) {
                return week;
            }
        }
        return null;
    }

    public String getMessage() {
        return DateUtil.formatWeek(code);
    }
}
