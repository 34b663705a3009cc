package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.HospitalListBean;

import java.util.List;

public interface HospitalListContract {
    /**
     * Here sortType is an int and levelId and typeId are strings.
     * ByHospitalContract.callHospitalList uses the opposite types, so arguments do not carry
     * across between the two unchanged.
     */
    interface Presenter extends BasePresenter{

        /**
         * 获取医院列表数据
         * @param pageindex
         * @param pageSize
         * @param cityId
         * @param sortType
         * @param levelId
         * @param typeId
         * @param keyword
         */
        void callHospitalList(int pageindex,int pageSize, int cityId, int sortType, String levelId,
                              String typeId, String keyword);

        /***
         * 获取行政区划
         * @param areaCode
         */
        void getDistractList(int areaCode);
    }

    /**
     * showDataBlank and showDataLoadFinish let the view show the no-data state and the end of
     * loading apart from showGetDataSuccess.
     */
    interface View extends BaseView<Presenter> {
         /**
           * 获取到医院列表数据
          */
         void showGetDataSuccess(List<HospitalListBean> beans,int count);

        /**
         * 显示无数据
         */
        void showDataBlank();

        /**
         * 数据加载完毕
         */
        void showDataLoadFinish();

        /**
         * 获取到所有的行政区划成功
         * @param beans
         */
        void showGetDistractsSuccess(List<CityDistractBean> beans);
    }
}
