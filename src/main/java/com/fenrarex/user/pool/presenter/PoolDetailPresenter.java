/*
 * Backs a doctor-detail screen. Each call* method checks connectivity through NetUtil: with a
 * connection it passes the request and the bound view to the matching PoolAction method, and
 * without one it calls showNetworkStatusError on the view. The view is bound once in the private
 * constructor, which also registers this presenter with it, so instances come only from init.
 * filterPools turns date-ordered DoctorPool slots into one Schedule per day, merging the morning
 * and afternoon slots of a day and marking their booking type. It then pads the list with empty
 * days so it covers indicatorCount times seven days; calculateIndicatorCount derives that count
 * from the span of the slot dates.
 */
package com.fenrarex.user.pool.presenter;

import com.fenrarex.user.pool.PoolAction;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.pool.contract.DoctorDetailContract;
import com.fenrarex.user.util.DateUtil;
import com.fenrarex.user.util.NetUtil;
import com.fenrarex.user.widget.Schedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 医生详情
 */

public class PoolDetailPresenter implements DoctorDetailContract.Presenter {

    /**
     * 契约接口中的View实例
     */
    private final DoctorDetailContract.View mView;

    /**
     * 类方法 用于返回该类的实例
     */
    public static PoolDetailPresenter init(DoctorDetailContract.View view) {
        return new PoolDetailPresenter(view);
    }

    /**
     * 绑定契约接口中的Presenter实例
     */
    private PoolDetailPresenter(DoctorDetailContract.View view) {
        // setPresenter runs before mView is assigned, so a view that calls back into the presenter
        // from setPresenter would find mView still null.
        view.setPresenter(this);
        this. mView = view;
    }

    /**
     * 获取 医生 详细信息
     */
    @Override
    public void callDoctorDetail(int dptId, long doctorId) {
        DoctorDetailContract.View view = mView;
        // Offline, no PoolAction call is made and only the view is told; every call* method in
        // this class follows the same check-then-delegate pattern.
        if (NetUtil.hasInternet()) {
            PoolAction.getDoctorDetail(dptId, doctorId, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    /**
     * 获取 医生 出诊地点
     */
    @Override
    public void callDoctorPracticePlace(int dptId, long doctorId) {
        DoctorDetailContract.View view = mView;
        if (NetUtil.hasInternet()) {
            PoolAction.getDoctorPracticePlace(dptId, doctorId, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    /**
     * 查询 当前 医生 是否被关注
     */
    @Override
    public void callIsFollowStatus(long doctorId) {
        DoctorDetailContract.View view = mView;
        if (NetUtil.hasInternet()) {
            PoolAction.isFollow(doctorId, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    /**
     * 关注 当前 医生
     */
    @Override
    public void callFollow(long doctorId) {
        DoctorDetailContract.View view = mView;
        if (NetUtil.hasInternet()) {
            PoolAction.follow(doctorId, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    /**
     * 取消 关注 当前 医生
     */
    @Override
    public void callUnFollow(long doctorId) {
        DoctorDetailContract.View view = mView;
        if (NetUtil.hasInternet()) {
            PoolAction.unFollow(doctorId, view);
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

        // schedules holds one entry per new date, and preSchedule is always its last element,
        // which is what lets later slots of the same date merge into it.
        List<Schedule> schedules = new ArrayList<>();

        Schedule preSchedule = null;

        // tempAm and tempPm are 0/1 flags for a booked morning or afternoon on the current date;
        // they reset only when a new date starts and otherwise accumulate.
        int tempAm = 0; //当前 时间 上午 是否 有 号源
        int tempPm = 0; //当前 时间 下午 是否 有 号源

        for (int i = 0, len = doctorPools.size(); i < len; i++) {

            DoctorPool doctorPool = doctorPools.get(i);
            Schedule schedule = new Schedule();

            // regDate is split on the space to drop any time part, then on '-', so a value shaped
            // yyyy-MM-dd HH:mm becomes yyyy/MM/dd; fewer than three '-' parts throws
            // ArrayIndexOutOfBoundsException.
            String[] split = doctorPool.getRegDate().split(" ")[0].split("-");

            /**
             * 注意 剔除 时分秒 的 带格式字符串
             */
            schedule.setDate(String.format(Locale.getDefault(), "%s%s%s%s%s", split[0], "/", split[1], "/", split[2]));
            long startDate = doctorPool.getStartDate();
            schedule.setWeek(DateUtil.formatWeek(doctorPool.getRegDateWeek()));
            // startDate is in seconds; it is multiplied by 1000 before being handed to Calendar
            // below.
            schedule.setTimeMills(startDate);

            int isAmPm = doctorPool.getIsAmPm();

            // Only the previous schedule is compared, so slots of one date must be adjacent in
            // doctorPools; a date that reappears later becomes a second entry.
            if (preSchedule != null && preSchedule.getDate().equals(schedule.getDate())) {
                switch (isAmPm) {
                    case 0: //am
                        if (schedule.getIsAmValid() != 1) {
                            schedule.setIsAmValid(doctorPool.getIsValid());
                        }
                        // The slot is merged into preSchedule; the new schedule built above is
                        // dropped in this branch.
                        SwapBookType(isAmPm, doctorPool, preSchedule, department);
                        int amBookType = preSchedule.getAmBookType();
                        if (amBookType > 0) {
                            tempAm = 1;
                        }
                        break;

                    case 1: //pm
                        if (schedule.getIsPmValid() != 1) {
                            schedule.setIsPmValid(doctorPool.getIsValid());
                        }
                        SwapBookType(isAmPm, doctorPool, preSchedule, department);
                        int pmBookType = preSchedule.getPmBookType();
                        if (pmBookType > 0) {
                            tempPm = 1;
                        }
                        break;
                }
                // Example: an am slot then a pm slot on one date, each with booking type 2, leave
                // tempAm and tempPm at 1, so the last element, which is preSchedule itself, gets
                // isAm 2 (all day).
                if ((tempAm + tempPm) == 2) { //说明 当前 为全天
                    //改变 schedules 集合中 的 最后一个 元素 的 号源值
                    schedules.get(schedules.size() - 1).setIsAm(2);
                }
            } else { //集合中首次存在 schedule 对象 在循环结束后 才能 判断 是否 为全天
                tempAm = 0; //每一次重新循环 重置 为 0
                tempPm = 0; //每一次重新循环 重置 为 0
                switch (isAmPm) {
                    case 0:
                        if (schedule.getIsAmValid() != 1) {
                            schedule.setIsAmValid(doctorPool.getIsValid());
                        }
                        SwapBookType(isAmPm, doctorPool, schedule, department);
                        int amBookType = schedule.getAmBookType();
                        tempAm = amBookType > 0 ? 1 : 0;
                        break;

                    case 1:
                        if (schedule.getIsPmValid() != 1) {
                            schedule.setIsPmValid(doctorPool.getIsValid());
                        }
                        SwapBookType(isAmPm, doctorPool, schedule, department);

                        int pmBookType = schedule.getPmBookType();
                        tempPm = pmBookType > 0 ? 1 : 0;
                        break;
                }
                // isAm starts as the slot's half (0 am, 1 pm) and becomes 2 only if the other half
                // of the same date is also booked.
                schedule.setIsAm(isAmPm);
                schedules.add(schedule);
                preSchedule = schedule; //赋给 preSchedule 用于 下次循环时 做判断依据
            }
        }

        Calendar calendar = Calendar.getInstance();
        // An empty doctorPools leaves schedules empty and get(0) throws IndexOutOfBoundsException;
        // filler days are counted from the first slot's date, not from today.
        calendar.setTimeInMillis(schedules.get(0).getTimeMills() * 1000);

        int year = calendar.get(Calendar.YEAR); //获取 当前年份
        int month = calendar.get(Calendar.MONTH) + 1; //获取 当前月份

        // The counter runs from 1 to indicatorCount*7-1, so with indicatorCount 2 it walks 13 days
        // past the first date, a 14-day window.
        for (int i = 1; i < indicatorCount * 7; i++) {
            // roll changes only the day field and wraps from the month's last day back to 1; the
            // day==1 branch then advances the month, and add carries the year, e.g. the 31st of
            // December rolls to the 1st of December, add moves it to January of the next year, and
            // year is refreshed.
            calendar.roll(Calendar.DAY_OF_MONTH, 1);
            int day = calendar.get(Calendar.DAY_OF_MONTH); //获取 当前月中 的某一天
            if (day == 1) { //说明 本月份末 再走一天会跳入下月
                calendar.add(Calendar.MONTH, 1);
                month = calendar.get(Calendar.MONTH) + 1; //获取 当前月份 + 1 由0开始
                if (month == 1) { //说明 到年底
                    year = calendar.get(Calendar.YEAR); //获取 当前年份
                }
            }
            // Filler dates are zero-padded, while slot dates keep regDate's own digits, so
            // isContainer matches a slot day only if regDate is zero-padded too.
            String date = String.format(Locale.getDefault(), "%d%s%02d%s%02d", year, "/", month, "/", day);
            if (!isContainer(schedules, date)) { //填充空余部分
                String week = DateUtil.formatWeek(calendar.getTimeInMillis() / 1000);
                Schedule schedule = new Schedule();
                schedule.setDate(date);
                schedule.setWeek(week);
                schedule.setTimeMills(calendar.getTimeInMillis() / 1000);
                // List.add(i, …) needs i ≤ size; when i is larger it is lowered by one, and
                // because i is also the loop counter, this adds one more pass to the walk.
                if (i > schedules.size()) {
                    i--;
                }
                schedules.add(i, schedule);
            }
        }
        // The insert index only roughly places each filler; the final order comes from Schedule's
        // natural ordering, which Collections.sort requires.
        Collections.sort(schedules);
        return schedules;
    }

    /**
     * 计算 当前 医生 的 出诊点 需要 多少 indicator
     */
    @Override
    public int calculateIndicatorCount(List<DoctorPool> sameDptIdPools) {
        // One indicator per started block of 6 whole days between the first and last slot: span 0
        // gives 1, 6 gives 1, 7 gives 2, 13 gives 3. The list must be non-empty, and a last slot
        // earlier than the first gives a negative span and 1.
        int indicatorCount = 1;
        long firstDate = sameDptIdPools.get(0).getStartDate();
        long lastDate = sameDptIdPools.get(sameDptIdPools.size() - 1).getStartDate();
        // Integer division of the difference in seconds by 86400 counts whole days; a partial day
        // is dropped.
        int count = (int) ((lastDate - firstDate) / 86400L);
        if (count >= 1) {
            int tempCount = count / 6;
            indicatorCount = (count % 6) == 0 ? (tempCount) : (tempCount + 1);
        }
        return indicatorCount;
    }

    @Override
    public void callShowTime(int dptId, long doctorId) {
        DoctorDetailContract.View view = mView;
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
        // A linear scan by formatted date string; the fill loop calls it once per day, so the cost
        // grows with list size times window length.
        for (Schedule schedule : schedules) {
            if (schedule.getDate().equals(date)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置 预约 方式图标在日历中的表现
     * bookType 1 再次预约 2 初次预约 3 关联预约
     * isAm 0 am 1 pm 2 all day
     */
    private void SwapBookType(int isAm, DoctorPool doctorPool, Schedule schedule, DoctorDetail.DeptList department) {
        // A half's validity is copied from the slot only while it is not 1, so once a slot marks a
        // half valid, later slots cannot clear it.
        if (isAm == 0 && schedule.getIsAmValid() != 1) {
            schedule.setIsAmValid(doctorPool.getIsValid());
        }
        if (isAm == 1 && schedule.getIsPmValid() != 1) {
            schedule.setIsPmValid(doctorPool.getIsValid());
        }
        // Same department: booking type 1 when isRemain is 1, otherwise 2, overwriting any earlier
        // value for that half. Other department: 3 only when isRemain is 1 and never over a 1;
        // otherwise the half is left as is. Any isAm other than 0 is treated as the afternoon.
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
