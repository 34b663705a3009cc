/*
 * Drives password recovery: getVerificationCode asks AccountAction for a captcha for a mobile
 * number plus the picture code, and findPwd sends the captcha, an MD5 digest of the new password
 * and the mobile number. Each request is gated on NetUtil connectivity, falling back to the view's
 * network error. checkTel is a public helper that strips spaces and validates a number, reporting
 * problems through the view.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenrarex.user.R;
import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.ForgetPwdContract;
import com.fenrarex.user.util.CheckUtils;
import com.fenrarex.user.util.MD5Util;
import com.fenrarex.user.util.NetUtil;

/**
 * Description: 忘记密码逻辑处理类
 */

public class ForgetPwdPresenter implements ForgetPwdContract.Presenter {
    private ForgetPwdContract.View mView;

    public static ForgetPwdPresenter init(ForgetPwdContract.View view) {
        return new ForgetPwdPresenter(view);
    }

    private ForgetPwdPresenter(ForgetPwdContract.View view) {
        this.mView = view;
        view.setPresenter(this);
    }

    /**
     * 请求验证码
     *
     * @param mobile
     * @param pictureCode
     */
    @Override
    public void getVerificationCode(String mobile, String pictureCode) {
        ForgetPwdContract.View v = checkViewIsNull();
        // An empty mobile returns without any message to the view.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        //检测网络状态
        if (!hasInternet(v)) {
            v.showNetworkStatusError();
            return;
        }

        // The 0 here is an int, whereas AccountPresenter passes the string "0" to a different
        // callCaptcha overload.
        AccountAction.callCaptcha(mobile, 0,pictureCode, v);
    }

    /**
     * 修改密码请求
     * @param checkCode
     * @param password
     * @param mobile
     */
    @Override
    public void findPwd(String checkCode, String password, String mobile) {
        ForgetPwdContract.View v = checkViewIsNull();

        //检测网络状态
        hasInternet(v);
        //MD5加密密码
        String MD5Password = MD5Util.getMD5String(password);
        if (hasInternet(v)) {
            //调用修改密码接口
            AccountAction.FindPwd(checkCode,MD5Password,mobile,v);
        }else {
            v.showNetworkStatusError();
        }
    }

    private boolean hasInternet(ForgetPwdContract.View v) {
        return NetUtil.hasInternet();
    }

    /**
     * 检测用户输入的手机号码是否正确
     *
     * @param tel
     * @return
     */
    public String checkTel(String tel, ForgetPwdContract.View view) {
        if (TextUtils.isEmpty(tel)) {
            view.showCheckAccountInfoError(R.string.account_tel_is_null_hint);
            return null;
        }
        // Spaces are removed by split and concatenation, e.g. "138 1234 5678" becomes
        // "13812345678"; a null return means an error hint was already shown.
        String[] split = tel.split(" ");
        String telNum = "";
        for (String s : split) {
            telNum += s;
        }
        if (!CheckUtils.isPhoneNum(telNum)) {
            view.showCheckAccountInfoError(R.string.account_tel_is_error_hint);
            return null;
        }
        return telNum;
    }

    /**
     * 确保mView不为null
     *
     * @return
     */
    @NonNull
    private ForgetPwdContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }
}
