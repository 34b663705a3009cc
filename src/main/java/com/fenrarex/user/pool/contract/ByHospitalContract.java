package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.SimpleNameIdBean;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.HospitalListBean;

import java.util.List;

public interface ByHospitalContract {
    /**
     * callHospitalList takes paging, city, level and type as ints, but sortType and both
     * coordinates as strings. getDistractList takes an int areaCode.
     */
    interface Presenter extends BasePresenter{

        /**
         * 获取医院列表数据
         * @param pageIndex
         * @param pageSize
         * @param cityId
         * @param levelId
         * @param typeId
         * @param sortType
         * @param longitude
         * @param latitude
         */
        void callHospitalList(int pageIndex,int pageSize,int cityId,int levelId,int typeId,
                              String sortType, String longitude,String latitude);

        /***
         * 获取行政区划
         * @param areaCode
         */
        void getDistractList(int areaCode);

        /**
         * 获取医院等级
         */
        void getHospitalLevel();

        /**
         * 获取医院类型
         */
        void getHospitalType();
    }

    /**
     * showGetDataSuccess receives a count alongside the list of hospitals. District, level and
     * type results each arrive through their own callback.
     */
    interface View extends BaseView<Presenter>{
        /**
         * 获取到医院列表数据
         */
        void showGetDataSuccess(List<HospitalListBean> beans,int count);

        /**
         * 获取到所有的行政区划成功
         * @param beans
         */
        void showGetDistractsSuccess(List<CityDistractBean> beans);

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
    }
}
