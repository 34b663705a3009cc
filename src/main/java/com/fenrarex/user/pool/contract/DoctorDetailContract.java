package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.pool.bean.ShowTimeBean;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.widget.Schedule;

import java.util.List;

public interface DoctorDetailContract {
    /**
     * Doctor ids are long here. callShowTime takes the pool id first and then the doctor id.
     * filterPools and calculateIndicatorCount return their results directly instead of going
     * through the view. filterPools also takes a sourceType int.
     */
    interface Presenter extends BasePresenter {
        /**
         * 医生详情
         *
         * @param doctorId 医生id
         * @param bussType 业务类型（1：挂号、2：预约）
         */
        void callDoctorDetail(int bussType, long doctorId);

        /**
         * 是否关注
         *
         * @param doctorId 医生id
         */
        void callIsFollowStatus(long doctorId);

        /**
         * 取消关注
         *
         * @param doctorId 医生id
         */
        void callUnFollow(long doctorId);

        /**
         * 关注
         *
         * @param doctorId 医生id
         */
        void callFollow(long doctorId);

        /**
         * 查看医生出诊医院
         *
         * @param bussType 业务类型（1：挂号、2：预约 ）
         * @param doctorId 医生id
         */
        void callDoctorPracticePlace(int bussType, long doctorId);

        /**
         * 查看出诊时段
         *
         * @param doctorPoolId 出诊id
         * @param doctorId     医生id
         */
        void callShowTime(int doctorPoolId, long doctorId);

        /**
         * 出诊时间日历数据筛选
         *
         * @param list
         * @param week
         * @return
         */
        List<Schedule> filterPools(List<DoctorPool> list, DoctorDetail.DeptList week, int sourceType);

        /**
         * 计算指示器数量
         *
         * @param list
         * @return
         */
        int calculateIndicatorCount(List<DoctorPool> list);
    }

    /**
     * Follow and unfollow each have a success and a failure callback. The follow status arrives as
     * a raw ResultBean that the view reads itself.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 获取医生详情成功
         *
         * @param doctorDetail
         */
        void showGetDoctorDetailSuccess(DoctorDetail doctorDetail);

        /**
         * 是否关注
         *
         * @param result
         */
        void showIsFollowStatus(ResultBean result);

        /**
         * 取消关注
         */
        void showUnFollowSuccess();

        /**
         * 取消关注失败
         */
        void showUnFollowFailed();

        /**
         * 关注
         */
        void showFollowSuccess();

        /**
         * 关注失败
         */
        void showFollowFailed();

        /**
         * 查询医生出诊医院成功
         *
         * @param beans
         */
        void showGetDoctorPracticePlace(List<DoctorPool> beans);

        /**
         * 查看出诊时段成功
         *
         * @param beans
         */
        void showTimeSuccess(ShowTimeBean beans);
    }
}
