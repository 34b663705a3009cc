package com.fenrarex.user.qyi.bean;

import java.util.List;

/**
 * Partner reply (code 1 = success, 5 = partner login expired) with the time periods of one duty
 * source.
 */
public class GetPeriodDutySourceResult {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String periodId;
        private String periodName;//时间段

        public String getPeriodId() {
            return periodId;
        }

        public String getPeriodName() {
            return periodName;
        }
    }
}
