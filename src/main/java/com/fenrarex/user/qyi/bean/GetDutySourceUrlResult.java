package com.fenrarex.user.qyi.bean;

/**
 * The hospital endpoints that list a doctor's duty sources and the periods of one duty source.
 */
public class GetDutySourceUrlResult {

    private DutySourceBean dutySource;
    private DutyPeriodBean dutyPeriod;

    public DutySourceBean getDutySource() {
        return dutySource;
    }

    public DutyPeriodBean getDutyPeriod() {
        return dutyPeriod;
    }

    public static class DutySourceBean extends UrlParamPackageBean {
    }

    public static class DutyPeriodBean extends UrlParamPackageBean {
    }
}
