package com.fenrarex.user.account.contract;

import android.content.Context;

import com.fenrarex.user.base.BasePresenter;
import com.fenrarex.user.base.BaseView;

/**
 * Description : 账号模块契约接口
 */

public interface AccountContract {

    /**
     * 登录，注册界面
     */
    interface View extends BaseView<Presenter>{

        /**
         * 登录成功
         */
        void showLoginSuccess();

        /**
         * 注册成功
         */
        void showRegisterSuccess();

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
     * 登录，注册，忘记密码界面都会调到的方法
     */
    interface Presenter extends BasePresenter{

        /**
         * 登录操作
         * @param account 账号
         * @param password 密码
         */
        void login(String account, String password);

        /**
         * 注册
         * @param account  手机号
         * @param captcha 验证码
         * @param password 密码
         */
        void register(String account, String captcha, String password);

        /**
         * 显示忘记密码界面（页面跳转）
         * @param context 上下文
         */
        void showRetrievePwdPage(Context context);

        /**
         * 请求短信验证码
         * @param phoneNumber 手机号
         * @param type        验证码类型
         */
        void callSmsCode(String phoneNumber, String type);
    }
}
