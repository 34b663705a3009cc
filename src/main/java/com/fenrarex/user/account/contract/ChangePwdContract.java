/*
 * Password change contract. The presenter sends the old and new password, and the view only
 * receives a success message string.
 */
package com.fenrarex.user.account.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;

public interface ChangePwdContract {
    interface View extends  BaseView<Presenter>{
        void showSuccess(String message);
    }
    interface Presenter extends BasePresenter{
        /**
         * 密码修改
         * @param oldPwd 原始密码
         * @param newPwd 新密码
         */
        void changePwd(String oldPwd,String newPwd);
    }
}
