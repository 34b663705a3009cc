/*
 * MVP pair for the main screen. The presenter can refresh the token and request version
 * information, but only the version request has a view callback here.
 */
package com.fenrarex.user.main.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.main.bean.VersionMesgBean;

//首页主界面
public interface MainActivityContract {
    interface View extends BaseView<Presenter> {
        void showVersionMsgSuccess(VersionMesgBean versionNum);
    }

    interface Presenter extends BasePresenter {
        void callRefreshToken();
        void callVersionMsg();
    }
}
