/*
 * Receives the WeChat SDK's callbacks and turns a successful authorization into an app login. Each
 * stage runs only after the previous asynchronous Retrofit call succeeds: the auth code is
 * exchanged for a token, the token fetches the WeChat profile, and the profile's unionid is sent
 * to the app's login. When the login call comes back, a bound account is logged in locally. Any
 * other answer opens BindAccountActivity with the profile. Every path ends in finish(), and
 * failures also show a toast.
 */
package com.fenrarex.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.BindAccountActivity;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.net.body.LoginBody;
import com.fenrarex.user.wxapi.bean.AccessTokenBean;
import com.fenrarex.user.wxapi.bean.WxPersonMsgBean;
import com.fenrarex.user.wxapi.helper.WxAccountHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import cn.jpush.android.api.JPushInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信登录回调: the code of SendAuth becomes an access token and the user's WeChat profile, then a
 * bound account logs in by unionid and an unbound one goes to BindAccountActivity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String WX_APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK reads the callback from the intent and calls onReq or onResp on this activity.
        EztApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the intent keeps getIntent() in step when an existing instance is reused.
        setIntent(intent);
        EztApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a SendAuth response with ERR_OK carries a usable code. A cancel, a denial or any
        // other response type gets the failure toast.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            getAccessToken(((SendAuth.Resp) baseResp).code);
        } else {
            ToastHelper.show("微信登录失败");
            finish();
        }
    }

    private void getAccessToken(String code) {
        // The token request URL joins the app id, the secret, the code from the response and the
        // authorization_code grant type.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_ID + "&secret=" + WX_APP_SECRET
                + "&code=" + code + "&grant_type=authorization_code";
        EztNetManager.create(EztApi.class).callWxAccessToken(url).enqueue(new Callback<AccessTokenBean>() {
            @Override
            public void onResponse(Call<AccessTokenBean> call, Response<AccessTokenBean> response) {
                AccessTokenBean accessTokenBean = response.body();
                // A response body without a token, or a missing body as with an HTTP error, is
                // treated as a failure.
                if (accessTokenBean != null && accessTokenBean.getAccess_token() != null) {
                    // The token is stored before the profile request starts.
                    WxAccountHelper.save(accessTokenBean);
                    getPersonMsg(accessTokenBean);
                } else {
                    // Calling onFailure directly reuses its toast and finish.
                    onFailure(call, new IllegalStateException("no access token"));
                }
            }

            @Override
            public void onFailure(Call<AccessTokenBean> call, Throwable t) {
                ToastHelper.show(R.string.request_failed_hint);
                finish();
            }
        });
    }

    private void getPersonMsg(AccessTokenBean accessTokenBean) {
        // The token and the openid come from the same token response.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessTokenBean.getAccess_token()
                + "&openid=" + accessTokenBean.getOpenid();
        EztNetManager.create(EztApi.class).callWxPersonMsg(url).enqueue(new Callback<WxPersonMsgBean>() {
            @Override
            public void onResponse(Call<WxPersonMsgBean> call, Response<WxPersonMsgBean> response) {
                WxPersonMsgBean wxPersonMsgBean = response.body();
                // The unionid is required because the login below is keyed only on it.
                if (wxPersonMsgBean != null && wxPersonMsgBean.getUnionid() != null) {
                    login(wxPersonMsgBean);
                } else {
                    onFailure(call, new IllegalStateException("no unionid"));
                }
            }

            @Override
            public void onFailure(Call<WxPersonMsgBean> call, Throwable t) {
                ToastHelper.show(R.string.request_failed_hint);
                finish();
            }
        });
    }

    //已绑定的账号直接登录, 未绑定的去绑定手机号
    private void login(final WxPersonMsgBean wxPersonMsgBean) {
        LoginBody loginBody = new LoginBody().setUnionid(wxPersonMsgBean.getUnionid());
        EztNetManager.create(EztApi.class).login(loginBody).enqueue(new Callback<ResultBean<UserInfo>>() {
            @Override
            public void onResponse(Call<ResultBean<UserInfo>> call, Response<ResultBean<UserInfo>> response) {
                ResultBean<UserInfo> resultBean = response.body();
                // Login counts as successful only when the flag is true and user data is present.
                // Any other answer is treated as an unbound account.
                if (resultBean != null && resultBean.isFlag() && resultBean.getData() != null) {
                    UserInfo userInfo = resultBean.getData();
                    AccountHelper.login(userInfo);
                    // The crash reports are tagged with the user's mobile number, and the push
                    // alias is set to the account's EztOpenId.
                    CrashReport.setUserId(userInfo.getMobile());
                    JPushInterface.setAlias(EztApplication.context(), 1, userInfo.getEztOpenId());
                    sendBroadcast(new Intent("login_sucess"));
                } else {
                    BindAccountActivity.show(WXEntryActivity.this, wxPersonMsgBean);
                }
                // In both branches the activity finishes after its work; on the bind path the bind
                // screen has already been started.
                finish();
            }

            @Override
            public void onFailure(Call<ResultBean<UserInfo>> call, Throwable t) {
                ToastHelper.show(R.string.request_failed_hint);
                finish();
            }
        });
    }
}
