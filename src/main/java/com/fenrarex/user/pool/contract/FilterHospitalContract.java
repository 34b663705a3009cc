package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.SimpleNameIdBean;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.HospitalListBean;

import java.util.List;

public interface FilterHospitalContract {
    /**
     * The two hospital queries order their ints differently. getHospitalByDep puts radius before
     * keyword and cityId, while getHospitalByDisease puts cityId before radius. Both slots are
     * int, so swapping them still compiles. hierarchyId is a String, and typeId and cityId are
     * single ints.
     */
    interface Presenter extends BasePresenter{

        /**
         * 首页筛选
         * @param orderType   //排序类型 1.离我最近 2.最热门
         * @param departmentId   //科室ID
         * @param hierarchyId    //医院等级ID集合
         * @param typeId         //医院类型ID集合
         * @param radius         //范围半径
         * @param cityId         //城市区域ID集合
         */
        void getHospitalByDep(int numPerPage, int page, int departmentId, int orderType, String hierarchyId, int typeId, int radius, String keyword, int cityId, String lon, String lat);
        /**
         * 根据疾病id查询医院列表
         * @param numPerPage    //每页显示条目数
         * @param page          //第几页
         * @param diseaseId        //疾病ID
         * @param orderType     //排序类型 1.离我最近 2.最热门
         * @param hierarchyId   //医院等级ID集合
         * @param typeId        //医院类型ID集合
         * @param cityId        //城市区域ID集合
         */
        void getHospitalByDisease(int numPerPage, int page, int diseaseId, int orderType, String hierarchyId, int typeId, int cityId, int radius, String lon, String lat);
        /**
         * 获取医院等级
         */
        void getHospitalLevel();

        /**
         * 获取所有的医院类型
         */
        void getHospitalType();

        /***
         * 获取行政区划
         * @param areaCode
         */
        void getDistractList(int areaCode);
    }

    /**
     * The hospital list callback carries a count with the list. Level, type and district results
     * each have their own callback.
     */
    interface View extends BaseView<Presenter>{
        /**
         * 获取到医院列表数据
         */
        void showGetDataSuccess(List<HospitalListBean> beans,int count);

        /**
         * 获取医院等级成功
         * @param beans
         */
        void showGetHospitalLevelSuccess(List<SimpleNameIdBean> beans);

        /**
         * 获取医院类型成功
         * @param beans
         */
        void showGetHospitalTypeSuccess(List<SimpleNameIdBean> beans);

        /**
         * 获取到所有的行政区划成功
         * @param beans
         */
        void showGetDistractsSuccess(List<CityDistractBean> beans);
    }
}
