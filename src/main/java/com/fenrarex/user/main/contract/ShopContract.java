/*
 * MVP pair for the shop login step. loginYouZan sends an open user ID, and the view receives the
 * token as an untyped Object.
 */
package com.fenrarex.user.main.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;

public interface ShopContract {
    interface View extends BaseView<Presenter> {
        void showYouZanToken(Object youZanToken);
    }

    interface Presenter extends BasePresenter {
        void loginYouZan(String open_user_id);
    }
}
