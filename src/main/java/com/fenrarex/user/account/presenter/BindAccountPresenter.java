/*
 * Links a third-party login to an account: callBindAccount sends a BindAccountBody and
 * getVerificationCode requests a captcha for a mobile number, both through AccountAction after a
 * NetUtil connectivity check. Results and errors go to the view passed to init. checkTel is a
 * public helper the view can use to normalise and validate a number before building the body.
 */
package com.fenrarex.user.account.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenrarex.user.R;
import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.contract.BindAccountContract;
import com.fenrarex.user.net.body.BindAccountBody;
import com.fenrarex.user.util.CheckUtils;
import com.fenrarex.user.util.NetUtil;

/**
 * description : 绑定第三方登录账号
 */

public class BindAccountPresenter implements BindAccountContract.Presenter{

    private BindAccountContract.View mView;

    public static BindAccountPresenter init(BindAccountContract.View view){
        return new BindAccountPresenter(view);
    }

    private BindAccountPresenter(BindAccountContract.View view){
        this.mView = view;
        view.setPresenter(this);
    }

    @NonNull
    private BindAccountContract.View checkViewIsNull() {
        if(mView == null){
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    private boolean hasInternet(BindAccountContract.View v) {

        return NetUtil.hasInternet();
    }

    //校验手机号码
    public String checkTel(String tel, BindAccountContract.View v) {
        if (TextUtils.isEmpty(tel)) {
            v.showCheckAccountInfoError(R.string.account_tel_is_null_hint);
            return null;
        }

        // Splitting on single spaces and concatenating removes every space; "138 1234 5678"
        // becomes "13812345678" before validation.
        String[] split = tel.split(" ");
        String telNum = "";
        for (String s : split) {
            telNum += s;
        }
        if (!CheckUtils.isPhoneNum(telNum)) {
            v.showCheckAccountInfoError(R.string.account_tel_is_error_hint);
            return null;
        }
        return telNum;
    }

    @Override
    public void callBindAccount(BindAccountBody body) {
        BindAccountContract.View v = checkViewIsNull();
        //检测网络状态
        hasInternet(v);
        if (hasInternet(v)) {
            //调用绑定接口
            AccountAction.callBindAccount(body,v);
        }else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void getVerificationCode(String mobile) {
        BindAccountContract.View v = checkViewIsNull();
        // An empty mobile returns silently; no error hint is shown.
        if (TextUtils.isEmpty(mobile)){
            return;
        }
        //检测网络状态
        if (!hasInternet(v)) {
            v.showNetworkStatusError();
            return;
        }
        // This overload takes only the number and the view, unlike the ones AccountPresenter and
        // ForgetPwdPresenter use.
        AccountAction.callCaptcha(mobile,v);
    }
}
