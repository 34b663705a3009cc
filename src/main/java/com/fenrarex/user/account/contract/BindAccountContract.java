/*
 * Links the account-binding screen and its presenter. The presenter requests a verification code
 * for a phone number and submits the bind body. The view hears of bind success, an int error code
 * or the string result of the code request.
 */
package com.fenrarex.user.account.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;
import com.fenrarex.user.net.body.BindAccountBody;

/**
 * Description: 绑定第三方登录契约接口
 */
public interface BindAccountContract {

    interface View extends BaseView<Presenter> {
        void showBindSuccess();

        void showCheckAccountInfoError(int code);

        void getCodeSuccess(String data);

    }

    interface Presenter extends BasePresenter {
        /**
         * 绑定手机号
         *
         * @param body
         */
        void callBindAccount(BindAccountBody body);

        /**
         * 获取验证码
         *
         * @param phoneNumber
         */
        void getVerificationCode(String phoneNumber);
    }
}
