/*
 * Implements the password-retrieval presenter contract; both methods have empty bodies, so calls
 * return without any effect.
 */
package com.fenrarex.user.account.presenter;

import com.fenrarex.user.account.contract.RetrievePwdContract;

/**
 * description : 忘记密码
 */

public class RetrievePresenter implements RetrievePwdContract.Presenter {


    @Override
    public void callCaptcha(String tel) {

    }

    @Override
    public void retrievePwd(String tel, String pwd, String captcha) {

    }
}
