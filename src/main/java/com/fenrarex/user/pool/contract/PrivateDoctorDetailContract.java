package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.pool.bean.ShowTimeBean;
import com.fenrarex.user.pool.bean.doctor.DoctorDetail;
import com.fenrarex.user.pool.bean.doctor.DoctorPool;
import com.fenrarex.user.pool.bean.doctor.PrivateDoctorDetail;
import com.fenrarex.user.pool.bean.doctor.PrivateDoctorPool;
import com.fenrarex.user.widget.Schedule;

import java.util.List;

public interface PrivateDoctorDetailContract {
    /**
     * Ids are int here but long in DoctorDetailContract. callShowTime takes doctorId first and a
     * long doctorPoolId, which is the reverse order and types of
     * DoctorDetailContract.callShowTime. The third filterPools argument is named AM.
     */
    interface Presenter extends BasePresenter {
        /**
         * 私立医生详情
         *
         * @param doctorId   医生id
         * @param doctorType 业务类型（1:公立 2:私立）
         */
        void callPrivateDoctorDetail(int doctorType, int doctorId);

        /**
         * 获取私立医生出诊详情
         *
         * @param doctorId   医生id
         * @param doctorType 业务类型（1:公立 2:私立）
         */
        void callPrivateDoctorPracticePlace(int doctorType, int doctorId);

        /**
         * 查看出诊时段
         *
         * @param doctorId     医生id
         * @param doctorPoolId
         */
        void callShowTime(int doctorId, long doctorPoolId);

        /**
         * 出诊时间日历数据筛选
         *
         * @param list
         * @param week
         * @return
         */
        List<Schedule> filterPools(List<DoctorPool> list, DoctorDetail.DeptList week, int AM);

        /**
         * 计算指示器数量
         *
         * @param list
         * @return
         */
        int calculateIndicatorCount(List<DoctorPool> list);
    }

    /**
     * Practice places arrive as PrivateDoctorPool items, each with separate morning, afternoon and
     * night lists. filterPools and calculateIndicatorCount still take DoctorPool lists.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 获私立生详情成功
         *
         * @param doctorDetail
         */
        void showGetDoctorDetailSuccess(PrivateDoctorDetail doctorDetail);

        /**
         * 查询私立医生出诊医院成功
         *
         * @param beans
         */
        void showGetPrivateDoctorPracticePlace(List<PrivateDoctorPool> beans);

        /**
         * 查看出诊时段成功
         *
         * @param beans
         */
        void showTimeSuccess(ShowTimeBean beans);
    }
}
