/*
 * Personal-info screen contract. The presenter loads the profile, requests UpYun upload data,
 * saves changes as a ChangePersonMsgBody and fetches region data. Each call returns void, and its
 * result reaches the view through the matching method: profile data, UpYun data, a save message or
 * the region list.
 */
package com.fenrarex.user.account.contract;

import com.fenrarex.user.account.bean.PersonMessageBean;
import com.fenrarex.user.account.bean.UpYunBean;
import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.net.body.ChangePersonMsgBody;

import java.util.List;

public interface PersonMessageContract {
    /**
     * Four callbacks, one for each presenter request below.
     */
    interface View extends  BaseView<Presenter> {
        /**
         * 显示获取数据成功
         */
        void showGetDataSuccess(PersonMessageBean data);

        /**
         * 显示全国所有的数据
         *
         * @param list 数据
         */
        void showAllProcinceCity(List<AllProvincesCityBean> list);

        /**
         * 显示又拍云的请求的信息
         */
        void showUpYunMsg(UpYunBean data);

        /**
         * 保存成功
         */
        void showSaveSuccess(String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取个人信息
         */
        void getPersonMsgData();

        /**
         * 调取又拍云
         */
        void upYunInit();

        /**
         * 保存用户数据
         *
         * @param body
         */
        void save(ChangePersonMsgBody body);

        /**
         * 获取所有的省市区县数据
         */
        void getAllProvinceCity();
    }
}
