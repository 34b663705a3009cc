/*
 * Validates login and registration input from the account screen, hashes the password with MD5,
 * checks connectivity through NetUtil and hands the request to AccountAction together with the
 * view, which receives every result or error. Validation failures are reported through
 * showCheckAccountInfoError with a string resource and stop the call before any network check. The
 * presenter is created only through init, and each public action except showRetrievePwdPage first
 * fetches the view via checkViewIsNull.
 */
package com.fenrarex.user.account.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fenrarex.user.R;
import com.fenrarex.user.account.AccountAction;
import com.fenrarex.user.account.activity.RetrievePwdActivity;
import com.fenrarex.user.account.contract.AccountContract;
import com.fenrarex.user.util.CheckUtils;
import com.fenrarex.user.util.MD5Util;
import com.fenrarex.user.util.NetUtil;

/**
 * description : 登录注册界面presenter
 */

public class AccountPresenter implements AccountContract.Presenter {

    private AccountContract.View mView;

    public static AccountPresenter init(AccountContract.View view) {
        return new AccountPresenter(view);
    }

    private AccountPresenter(AccountContract.View view) {
        // setPresenter is called before mView is assigned, so any presenter action the view
        // triggers from inside setPresenter would reach checkViewIsNull while mView is still null
        // and throw.
        view.setPresenter(this);
        this.mView = view;
    }

    @Override
    public void login(String tel, String pwd) {
        AccountContract.View view = checkViewIsNull();

        String telNum = checkTel(tel, view);
        // checkTel returns null after it has already shown an error, and TextUtils.isEmpty treats
        // null as empty, so the login simply stops here.
        if (TextUtils.isEmpty(telNum)) {
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            view.showCheckAccountInfoError(R.string.account_pwd_is_null_hint);
            return;
        }
        // Only the MD5 digest reaches AccountAction.login, and the number passed is the
        // space-stripped one returned by checkTel.
        String md5String = MD5Util.getMD5String(pwd);
        if (hasInternet(view)) {
            AccountAction.login(telNum, md5String, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void callSmsCode(String tel, String imageCode) {
        AccountContract.View v = checkViewIsNull();
        // An empty number returns silently, with no hint shown, and a non-empty number is sent
        // without the checkTel cleanup.
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        if(hasInternet(v)){
            AccountAction.callCaptcha(tel,"0",imageCode, v);
        } else {
            v.showNetworkStatusError();
        }
    }

    @Override
    public void register(String tel, String smsCode, String pwd) {
        AccountContract.View view = checkViewIsNull();

        if (TextUtils.isEmpty(tel)) {
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            view.showCheckAccountInfoError(R.string.account_auth_code_is_null_hint);
            return;
        }

        if (!checkPwd(pwd, view)) {
            return;
        }
        String md5String = MD5Util.getMD5String(pwd);
        if (hasInternet(view)) {
            AccountAction.register(tel, md5String, smsCode, view);
        } else {
            view.showNetworkStatusError();
        }
    }

    @Override
    public void showRetrievePwdPage(Context context) {
        RetrievePwdActivity.show(context);
    }

    //校验手机号码
    public String checkTel(String tel, AccountContract.View v) {
        if (TextUtils.isEmpty(tel)) {
            v.showCheckAccountInfoError(R.string.account_tel_is_null_hint);
            return null;
        }

        // Spaces are stripped by splitting and rejoining, e.g. "138 1234 5678" becomes
        // "13812345678" before CheckUtils.isPhoneNum sees it.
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

    //检查mView是否为null
    @NonNull
    private AccountContract.View checkViewIsNull() {
        if (mView == null) {
            throw new NullPointerException("view is null");
        }
        return mView;
    }

    private boolean checkPwd(String pwd, AccountContract.View view) {
        if (TextUtils.isEmpty(pwd)) {
            view.showCheckAccountInfoError(R.string.account_pwd_is_null_hint);
            return false;
        }
        return true;
    }

    //检查网络是否联通
    private boolean hasInternet(AccountContract.View v) {

        return NetUtil.hasInternet();
    }

}
