/*
 * Contract for a paged list of hospitals filtered by disease, with an administrative-area picker.
 * The presenter requests one page with level, type, area and ordering filters and a position, and
 * loads areas for a code. The view is told about data, an empty result, or the end of loading.
 */
package com.fenrarex.user.pool.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.pool.bean.CityDistractBean;
import com.fenrarex.user.pool.bean.HospitalListBean;

import java.util.List;

public interface DepartmentListContract {
    /**
     * callDeptHospitalList takes lon as a String but lat as an int, and the level, type and area
     * filters as Strings. Callers must supply each in that form.
     */
    interface Presenter extends BasePresenter{


        /**
         * 获取医院列表
         * @param diseaseId
         * @param hierarchyId
         * @param typeId
         * @param areaCode
         * @param orderType
         * @param lon
         * @param lat
         */
        void callDeptHospitalList(int pageIndex,int pageSize,int diseaseId,String hierarchyId,String typeId,String areaCode,
                                  String orderType,String lon,int lat);

        /***
         * 获取行政区划
         * @param areaCode
         */
        void getDistractList(int areaCode);
    }
    /**
     * showDataBlank and showDataLoadFinish let the view separate "no results at all" from "no more
     * pages" in the paged list.
     */
    interface View extends BaseView<Presenter>{
        /**
         * 获取到科室医院列表数据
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
