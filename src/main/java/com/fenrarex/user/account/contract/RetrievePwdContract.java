package com.fenrarex.user.account.contract;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;

/**
 * Description: 找回密码界面契约接口
 */
public interface RetrievePwdContract {
    /**
     * Account errors come back as an int code through showCheckAccountInfoError.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 更改密码成功
         */
        void showRetrievePwdSuccess();

        /**
         * 验证码请求成功
         */
        void showCallCaptchaSuccess();

        /**
         * 检查账户信息错误
         * @param code 错误码
         */
        void showCheckAccountInfoError(int code);
    }

    /**
     * callCaptcha takes only the phone number, with no code type. retrievePwd sends account,
     * captcha and new password together.
     */
    interface Presenter extends BasePresenter {
        /**
         * 请求验证码
         * @param phoneNumber
         */
        void callCaptcha(String phoneNumber);

        /**
         * 找回密码逻辑
         * @param account  账号
         * @param captcha  验证码
         * @param password 密码
         */
        void retrievePwd(String account, String captcha, String password);
    }
}
