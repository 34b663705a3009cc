/*
 * Signs in a partner account. The show entry points open the screen, and initWidget binds the
 * phone and password fields and the login button to onClick. onClick trims both inputs, rejects
 * the attempt when either is empty, and otherwise calls login. login checks the network, shows the
 * inherited mLoading, and sends both values through EztApi.callSaveUser. On code 1 the callback
 * stores the returned user and its two session ids in AccountHelper and closes the screen;
 * otherwise it toasts the server message, or a generic error on transport failure.
 */
package com.fenrarex.user.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenrarex.user.R;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.QYiResponseCallback;
import com.fenrarex.user.qyi.bean.SaveUserResult;
import com.fenrarex.user.util.NetUtil;
import com.fenrarex.user.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Q医合作商登录: keeps the partner user and the partner sites' session cookies in AccountHelper.
 */
public class QYiAccountActivity extends BaseCompatActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etPassword;

    public static void show(Context context) {
        Intent intent = new Intent(context, QYiAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Delegates to show; both entry points open the same screen.
     */
    public static void showAccount(Context context) {
        show(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qyi_account;
    }

    @Override
    protected void initWidget() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleBarActionListener(this);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login) {
            // Trimming first means input made only of spaces counts as empty and is rejected
            // below.
            String name = etPhone.getText().toString().trim();
            String passWord = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(passWord)) {
                ToastHelper.show("请输入账号和密码");
                return;
            }
            login(name, passWord);
        }
    }

    private void login(String name, String passWord) {
        // This check runs before the loading indicator is shown, so an offline attempt leaves no
        // indicator to cancel.
        if (!NetUtil.hasInternet()) {
            ToastHelper.show(R.string.net_not_available_hint);
            return;
        }
        // LogName and Password are the request field names the request is sent with; changing them
        // changes what the API receives.
        Map<String, Object> params = new HashMap<>();
        params.put("LogName", name);
        params.put("Password", passWord);
        // Shown only after validation and the network check pass. Both callbacks cancel it before
        // doing anything else, so it does not stay on screen.
        mLoading.show();
        EztNetManager.create(EztApi.class).callSaveUser(params)
                .enqueue(new QYiResponseCallback<SaveUserResult>() {
                    @Override
                    public void responseSuccess(Call<SaveUserResult> call, Response<SaveUserResult> response) {
                        mLoading.cancel();
                        SaveUserResult result = response.body();
                        // Code 1 is treated as success; any other code falls through to the
                        // server's message.
                        if (result.getCode() == 1) {
                            SaveUserResult.UserBean user = result.getData();
                            // The user is saved first, and the two session ids are then stored
                            // separately from it so they can be read without the whole user
                            // object.
                            AccountHelper.saveQUser(user);
                            AccountHelper.setZyyfJSessionId(user.getZyyfJSessionId());
                            AccountHelper.setYd2yJSessionId(user.getYd2yJSessionId());
                            ToastHelper.show("登录成功");
                            // The screen closes only on success; after a failure it stays open so
                            // the user can retry.
                            finish();
                        } else {
                            ToastHelper.show(result.getMsg());
                        }
                    }

                    @Override
                    public void responseFailure(Call<SaveUserResult> call, Throwable t) {
                        mLoading.cancel();
                        // Transport errors show a fixed hint instead of a server message, since no
                        // response body exists.
                        ToastHelper.show(R.string.request_failed_hint);
                    }
                });
    }
}
