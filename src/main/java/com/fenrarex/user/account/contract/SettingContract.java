/*
 * Declares the view and presenter pair for the settings screen, covering logout and its result.
 */
package com.fenrarex.user.account.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;

public interface SettingContract {

    interface View extends BaseView<Presenter> {



        void showExitSuccess(String msg);
    }

    interface Presenter extends BasePresenter {


        void exitLogin();
    }
}
