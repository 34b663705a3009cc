/*
 * Backs a private-doctor detail screen. init builds the presenter, and the private constructor
 * registers it with its view. Each call* method either passes the request and the view to
 * PoolAction or, without a connection, calls showNetworkStatusError on the view. filterPools
 * merges date-ordered DoctorPool slots into one Schedule per day with morning and afternoon
 * booking types, fills the missing days of an indicatorCount times seven day window, and sorts the
 * result; calculateIndicatorCount sizes that window from the span of the slot dates. No slot
 * validity is recorded here.
 */
package com.fenrarex.user.pool.presenter;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.pool.contract.PrivateDoctorDetailContract;
import com.fenrarex.user.util.DateUtil;
import com.fenrarex.user.util.NetUtil;
import com.fenrarex.user.widget.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 私人医生 指定医生 详情 对象
 */

public class PrivatePoolDetailPresenter implements PrivateDoctorDetailContract.Presenter {

    /**
     * 契约接口中的View实例
     */
    private final PrivateDoctorDetailContract.View mView;

    /**
     * 类方法 用于返回该类的实例
     */
    public static PrivatePoolDetailPresenter init(PrivateDoctorDetailContract.View view) {
        return new PrivatePoolDetailPresenter(view);
    }

    /**
     * 绑定契约接口中的Presenter实例
     */
    private PrivatePoolDetailPresenter(PrivateDoctorDetailContract.View view) {
        // The view receives this presenter before mView is assigned, so a callback from
        // setPresenter would find mView null.
        view.setPresenter(this);
        this.mView = view;
    }

    /**
     * 向服务器获取 私人医生 详细信息
     */
    @Override
    public void callPrivateDoctorDetail(int doctorId, int trackerType) {
        PrivateDoctorDetailContract.View view = mView;
        // Here the doctor id is an int and travels with trackerType; offline, no PoolAction
        // request is made.
        if (NetUtil.hasInternet()) {
            PoolAction.getPrivateDoctorDetail(doctorId, trackerType, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    /**
     * 向服务器获取 私人医生 出诊地点
     */
    @Override
    public void callPrivateDoctorPracticePlace(int doctorId, int trackerType) {
        PrivateDoctorDetailContract.View view = mView;
        if (NetUtil.hasInternet()) {
            PoolAction.getPrivateDoctorPracticePlace(doctorId, trackerType, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    /**
     * 筛选 当前 对象 的 出诊 医生 号源 后台返回所有科室
     */
    @Override
    public List<Schedule> filterPools(List<DoctorPool> doctorPools,
                                      DoctorDetail.DeptList department,
                                      int indicatorCount) {

        List<Schedule> schedules = new ArrayList<>();

        Schedule preSchedule = null;

        int tempAm = 0; //当前 时间 上午 是否 有 号源
        int tempPm = 0; //当前 时间 下午 是否 有 号源

        for (int i = 0, len = doctorPools.size(); i < len; i++) {

            DoctorPool doctorPool = doctorPools.get(i);
            Schedule schedule = new Schedule();

            // Drops any time part after the space and rejoins the '-' parts with '/', turning
            // yyyy-MM-dd HH:mm into yyyy/MM/dd; fewer than three parts throws.
            String[] split = doctorPool.getRegDate().split(" ")[0].split("-");

            /**
             * 注意 剔除 时分秒 的 带格式字符串
             */
            schedule.setDate(String.format(Locale.getDefault(), "%s%s%s%s%s", split[0], "/", split[1], "/", split[2]));
            long startDate = doctorPool.getStartDate();
            schedule.setWeek(DateUtil.formatWeek(doctorPool.getRegDateWeek()));
            schedule.setTimeMills(startDate);

            int isAmPm = doctorPool.getIsAmPm();
            // Merging compares only with the previous schedule, so one date's slots must be
            // adjacent in doctorPools, or the date gets a second entry.
            if (preSchedule != null && preSchedule.getDate().equals(schedule.getDate())) { //同一天会出现两次
                switch (isAmPm) {
                    case 0: //am
                        // The slot is merged into preSchedule, which is the last element of
                        // schedules; the freshly built schedule is dropped in this branch.
                        SwapBookType(isAmPm, doctorPool, preSchedule, department);
                        int amBookType = preSchedule.getAmBookType();
                        if (amBookType > 0) {
                            tempAm = 1;
                        }
                        break;

                    case 1: //pm
                        SwapBookType(isAmPm, doctorPool, preSchedule, department);
                        int pmBookType = preSchedule.getPmBookType();
                        if (pmBookType > 0) {
                            tempPm = 1;
                        }
                        break;
                }
                // The flags accumulate across all slots of the date, so a booked morning plus a
                // booked afternoon in any order marks the day 2.
                if ((tempAm + tempPm) == 2) { //说明 当前 为全天
                    //改变 schedules 集合中 的 最后一个 元素 的 号源值
                    schedules.get(schedules.size() - 1).setIsAm(2); //全天
                }
            } else { //集合中首次存在 schedule 对象 在循环结束后 才能 判断 是否 为全天
                // A new date starts with both flags cleared, and only the first slot's half sets
                // one of them.
                tempAm = 0; //每一次重新循环 重置 为 0
                tempPm = 0; //每一次重新循环 重置 为 0
                switch (isAmPm) {
                    case 0:
                        SwapBookType(isAmPm, doctorPool, schedule, department);
                        int amBookType = schedule.getAmBookType();
                        tempAm = amBookType > 0 ? 1 : 0;
                        break;

                    case 1:
                        SwapBookType(isAmPm, doctorPool, schedule, department);
                        int pmBookType = schedule.getPmBookType();
                        tempPm = pmBookType > 0 ? 1 : 0;
                        break;
                }
                schedule.setIsAm(isAmPm);
                schedules.add(schedule);
                //赋给 preSchedule 用于 下次循环时 做判断依据
                preSchedule = schedule;
            }
        }

        Calendar calendar = Calendar.getInstance();
        // get(0) throws on an empty doctorPools; the fill window starts at the first slot's date,
        // in seconds times 1000.
        calendar.setTimeInMillis(schedules.get(0).getTimeMills() * 1000);
        int year = calendar.get(Calendar.YEAR); //获取 当前年份
        int month = calendar.get(Calendar.MONTH) + 1; //获取 当前月份

        // Walks indicatorCount*7-1 days forward; indicatorCount 1 adds up to 6 days after the
        // first, a 7-day window.
        for (int i = 1; i < indicatorCount * 7; i++) {
            // roll wraps the day within the same month, so day 1 signals the month end and add
            // moves forward one month, carrying the year at December.
            calendar.roll(Calendar.DAY_OF_MONTH, 1);
            int day = calendar.get(Calendar.DAY_OF_MONTH); //获取 当前月中 的某一天
            if (day == 1) { //说明 本月份末 再走一天会跳入下月
                calendar.add(Calendar.MONTH, 1);
                month = calendar.get(Calendar.MONTH) + 1; //获取 当前月份 + 1 由0开始
                if (month == 1) { //说明 到年底
                    year = calendar.get(Calendar.YEAR); //获取 当前年份
                }
            }
            // Zero-padded filler dates match slot dates in isContainer only if regDate is
            // zero-padded as well.
            String date = String.format(Locale.getDefault(), "%d%s%02d%s%02d", year, "/", month, "/", day);
            if (!isContainer(schedules, date)) { //填充空余部分
                String week = DateUtil.formatWeek(calendar.getTimeInMillis() / 1000);
                Schedule schedule = new Schedule();
                schedule.setDate(date);
                schedule.setWeek(week);
                schedule.setTimeMills(calendar.getTimeInMillis() / 1000);
                // Keeps the index within add's bound of size; lowering the loop counter also
                // repeats this counter value on the next pass.
                if (i > schedules.size()) {
                    i--;
                }
                schedules.add(i, schedule);
            }
        }
        Collections.sort(schedules);
        return schedules;
    }

    /**
     * 计算 当前 医生 的 出诊点 需要 多少 indicator
     */
    @Override
    public int calculateIndicatorCount(List<DoctorPool> sameDptIdPools) {
        int indicatorCount = 1;
        long firstDate = sameDptIdPools.get(0).getStartDate();
        long lastDate = sameDptIdPools.get(sameDptIdPools.size() - 1).getStartDate();
        // Whole days between the first and last slot, rounded up to blocks of 6: 5 gives 1, 12
        // gives 2, 14 gives 3; 0 or a negative span keeps 1.
        int count = (int) ((lastDate - firstDate) / 86400L);
        if (count >= 1) {
            int tempCount = count / 6;
            indicatorCount = (count % 6) == 0 ? (tempCount) : (tempCount + 1);
        }
        return indicatorCount;
    }

    /**
     * Same connectivity check; the department and doctor ids go to PoolAction.callShowTime with
     * the view.
     */
    @Override
    public void callShowTime(int dptId, long doctorId) {
        PrivateDoctorDetailContract.View view = mView;
        if (NetUtil.hasInternet()) {
            PoolAction.callShowTime(dptId, doctorId, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    /**
     * 判断 当前集合中是否包含即将填入的 项
     */
    private boolean isContainer(List<Schedule> schedules, String date) {
        // Matches on the formatted date string only; any entry of that date counts, whatever its
        // booking state.
        for (Schedule schedule : schedules) {
            if (schedule.getDate().equals(date)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置 预约 方式图标在日历中的表现
     * bookType:
     * 1 再次预约
     * 2 初次预约
     * 3 关联预约
     * isAm:
     * 0 Am
     * 1 Pm
     * 2 All Day
     */
    private void SwapBookType(int isAm, DoctorPool doctorPool, Schedule schedule, DoctorDetail.DeptList department) {
        // Same department: 1 when isRemain is 1, otherwise 2, replacing any earlier value for that
        // half. Other department: 3 only when isRemain is 1 and the half is not already 1. Any
        // isAm other than 0 counts as afternoon.
        if (doctorPool.getDeptId() == department.getDptId()) { //当期 预约科室 预约
            if (doctorPool.getIsRemain() == 1) { //再次 预约
                if (isAm == 0) {
                    schedule.setAmBookType(1);
                } else {
                    schedule.setPmBookType(1);
                }
            } else {  //初次 预约
                if (isAm == 0) {
                    schedule.setAmBookType(2);
                } else {
                    schedule.setPmBookType(2);
                }
            }
        } else { //非预约科室
            if (doctorPool.getIsRemain() == 1) { //关联 预约
                if (isAm == 0) {
                    if (schedule.getAmBookType() != 1) {
                        schedule.setAmBookType(3);
                    }
                } else {
                    if (schedule.getPmBookType() != 1) {
                        schedule.setPmBookType(3);
                    }
                }
            }
        }
    }
}
