/*
 * Forgot-password contract. The presenter requests a verification code for a phone number and
 * type, and it submits the mobile, code and new password. The view receives the code result, a
 * success message or an int error code.
 */
package com.fenrarex.user.account.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;

/**
 * Description: 忘记密码界面契约接口
 */
public interface ForgetPwdContract {
    interface View extends BaseView<Presenter> {
        void getCodeSuccess(String code);

        void showChangePwdSuccess(String msg);

        void showCheckAccountInfoError(int code);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取验证码
         * @param phoneNumber
         * @param type
         */
        void getVerificationCode(String phoneNumber, String type);

        /**
         * 忘记密码
         * @param mobile
         * @param code
         * @param password
         */
        void findPwd(String mobile, String code, String password);
    }
}
