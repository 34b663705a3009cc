/*
 * Binds a phone number to the account described by the WxPersonMsgBean in the launching Intent,
 * then logs in with that bean's unionid. Two TextWatchers and the agreement toggle maintain
 * isInputPhoneNum, isInputCode and isChoseAgreement, and the confirm button is enabled only while
 * all three hold; the get-code button also requires mRemainingTime to be zero. When the presenter
 * reports a sent code through getCodeSuccess, a 60-second CountDownTimer starts. onDestroy saves
 * the seconds left and the current time to SharedPreferences, and notifyTimer, called from
 * initData, resumes the countdown from them. After showBindSuccess, login stores the returned
 * user, registers it with crash reporting and push, broadcasts and closes.
 */
package com.fenrarex.user.account.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenrarex.user.R;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.contract.BindAccountContract;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.account.presenter.BindAccountPresenter;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.net.body.BindAccountBody;
import com.fenrarex.user.net.body.LoginBody;
import com.fenrarex.user.widget.TelFormatEditText;
import com.fenrarex.user.widget.TitleBar;
import com.fenrarex.user.wxapi.bean.WxPersonMsgBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定账号页面
 */
public class BindAccountActivity extends BaseCompatActivity implements BindAccountContract.View, View.OnClickListener {
    private TelFormatEditText edtPhoneNumber;
    private EditText edtCode;
    private TextView btEnsure;
    private TextView btGetCode;
    private TitleBar titleBar;
    private ImageView imvChose;
    private TextView tvAgreementUsage;

    /**
     * Agreement state; it starts true, so at first only the phone and code flags gate the confirm
     * button.
     */
    private boolean isChoseAgreement = true;
    private BindAccountPresenter mPresenter;
    private WxPersonMsgBean mWxPersonMsgBean;
    /**
     * Set by the phone watcher only while the field text is exactly 13 characters long; also read
     * by the code watcher and the agreement toggle.
     */
    private boolean isInputPhoneNum;
    /**
     * True while the code field holds more than five characters.
     */
    private boolean isInputCode;
    /**
     * Validated number returned by checkTel. A get-code click sets it, and the confirm click
     * reuses it instead of rereading the field; the confirm click reads and validates the field
     * only when it is null.
     */
    private String mobile;
    /**
     * Set by showTimer; its onFinish picks the regain text when this is true and the plain hint
     * text otherwise.
     */
    private boolean isClickNotifyTime;
    /**
     * SharedPreferences file and keys under which onDestroy saves a pending countdown for
     * notifyTimer to rebuild.
     */
    private static final String CAPTCHA_FILE = "captcha_bind_account_file";
    private static final String CAPTCHA_REMAINING_TIME = "captcha_remaining_time";
    private static final String CAPTCHA_SAVE_TIME = "captcha__save_time";
    /**
     * Countdown started by showTimer or notifyTimer; onDestroy cancels it and clears the
     * reference.
     */
    private CountDownTimer mTimer;
    /**
     * Whole seconds left on the countdown, updated on each tick. Zero means no countdown is
     * running, and every branch that enables get-code checks for that.
     */
    private int mRemainingTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initView();
    }

    @Override
    protected void initData() {
        super.initData();

        // Every field of the bind request and the unionid used by login come from this extra, so
        // the page must be opened through show with a non-null bean.
        mWxPersonMsgBean = (WxPersonMsgBean) getIntent().getSerializableExtra("WxPersonMsgBean");

        BindAccountPresenter.init(this);
        // Restores a countdown saved by an earlier onDestroy, if any seconds of it are still left.
        notifyTimer();
    }

    /**
     * Starts the page with the bean under the "WxPersonMsgBean" key that initData reads back.
     */
    public static void show(Context context, WxPersonMsgBean wxPersonMsgBean) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        intent.putExtra("WxPersonMsgBean", wxPersonMsgBean);
        context.startActivity(intent);
    }

    private void initView() {
        edtPhoneNumber = (TelFormatEditText) findViewById(R.id.edt_phone_number);
        edtCode = (EditText) findViewById(R.id.edt_code);
        btEnsure = (TextView) findViewById(R.id.bt_ensure);
        btGetCode = (TextView) findViewById(R.id.bt_get_code);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        imvChose = (ImageView) findViewById(R.id.imv_chose);
        tvAgreementUsage = (TextView) findViewById(R.id.tv_agreement_usage);

        btEnsure.setOnClickListener(this);
        btGetCode.setOnClickListener(this);
        // Both buttons start disabled; the watchers below enable them as the fields fill.
        btEnsure.setEnabled(false);
        btGetCode.setEnabled(false);
        imvChose.setOnClickListener(this);
        tvAgreementUsage.setOnClickListener(this);
        titleBar.setTitleBarActionListener(this);

        edtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only a length of exactly 13 counts as a complete phone entry. Any other
                    // length clears the flag and disables both buttons, whatever the code field
                    // holds.
                    if (s.length() == 13) {
                        isInputPhoneNum = true;
                        btGetCode.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                        if (isInputCode && isInputPhoneNum && isChoseAgreement) {
                            btEnsure.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                            btEnsure.setEnabled(true);
                            // Get-code stays disabled while a countdown is running, so a new code
                            // cannot be requested before mRemainingTime drops to zero.
                            btGetCode.setEnabled(mRemainingTime == 0);
                        } else {
                            btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                            btEnsure.setEnabled(false);
                            btGetCode.setEnabled(mRemainingTime == 0);
                        }
                    } else {
                        isInputPhoneNum = false;
                        btGetCode.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                        btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                        btEnsure.setEnabled(false);
                        btGetCode.setEnabled(false);

                    }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Six or more characters count as an entered code; for example, a five-character
                // entry leaves confirm disabled.
                if (s.length() > 5) {
                    isInputCode = true;
                    if (isInputPhoneNum && isInputCode && isChoseAgreement) {
                        btEnsure.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                        btEnsure.setEnabled(true);
                        btGetCode.setEnabled(mRemainingTime == 0);
                    } else {
                        btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                        btEnsure.setEnabled(false);
                        btGetCode.setEnabled(mRemainingTime == 0);
                    }
                } else {
                    isInputCode = false;
                    btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                    btEnsure.setEnabled(false);
                    // Shortening the code does not change the phone check, so get-code stays
                    // usable if a complete number is entered and no countdown is running.
                    btGetCode.setEnabled(isInputPhoneNum && mRemainingTime == 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Starts a fresh 60-second countdown after a code is sent. Each one-second tick writes the
     * seconds left onto btGetCode and keeps the button disabled until onFinish.
     */
    private void showTimer() {
        isClickNotifyTime = true;
        btGetCode.setEnabled(false);
        mTimer = new CountDownTimer(60000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates; for example, 42700 ms left shows 42, and 42 is
                // stored in mRemainingTime.
                int time = (int) (millisUntilFinished / 1000);
                btGetCode.setText(time + " s后重新获取");
                btGetCode.setEnabled(false);

                mRemainingTime = time;
            }

            @Override
            public void onFinish() {
                // Resetting to zero lets the watchers and the agreement toggle enable get-code
                // again.
                mRemainingTime = 0;
                btGetCode.setEnabled(true);
                btGetCode.setTag(null);

                if (isClickNotifyTime) {
                    btGetCode.setText(getResources().getString(R.string.account_get_auth_code_regain));
                } else {
                    btGetCode.setText(getResources().getString(R.string.account_get_auth_code_hint));
                }
            }
        }.start();
    }


    /**
     * Rebuilds a countdown from the values onDestroy saved: the saved seconds minus the whole
     * seconds elapsed since the save time. For example, 40 saved and 15 elapsed gives 25. If
     * nothing was saved (a stored value of 0) or no time is left, it returns without touching the
     * button.
     */
    private void notifyTimer() {
        SharedPreferences sp = getSharedPreferences(CAPTCHA_FILE, MODE_PRIVATE);
        int saveDistance = sp.getInt(CAPTCHA_REMAINING_TIME, 0);
        if (saveDistance == 0) {
            return;
        }
        long saveDate = sp.getLong(CAPTCHA_SAVE_TIME, 0);
        int timeDistance = (int) ((System.currentTimeMillis() - saveDate) / 1000);

        int remainingTime = saveDistance - timeDistance;

        if (remainingTime <= 0) {
            return;
        }

        btGetCode.setEnabled(false);
        // remainingTime is at least 1 here, so the timer runs for that many seconds at one-second
        // ticks.
        mTimer = new CountDownTimer(remainingTime * 1000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished / 1000);
                btGetCode.setEnabled(false);
                btGetCode.setText(time + " s后重新获取");

                mRemainingTime = time;
            }

            @Override
            public void onFinish() {
                mRemainingTime = 0;

                btGetCode.setEnabled(true);
                btGetCode.setText(getResources().getString(R.string.account_get_auth_code_hint));

                SharedPreferences.Editor edit = sp.edit();
                SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
            }
        }.start();
    }

    @Override
    public void getCodeSuccess(String detailMsg) {
        /**更改获取验证码的状态*/
        showTimer();
        ToastHelper.show(detailMsg);
    }

    @Override
    public void showCheckAccountInfoError(int rid) {
        ToastHelper.show(rid);
    }

    @Override
    public void setPresenter(BindAccountContract.Presenter presenter) {
        this.mPresenter = (BindAccountPresenter) presenter;
    }

    @Override
    public void showNetworkStatusError() {
        ToastHelper.show(R.string.net_not_available_hint);
    }

    @Override
    public void showResponseError(String error) {
        ToastHelper.show(error);
    }

    @Override
    public void showResponseFailed(int rid) {
        ToastHelper.show(rid);
    }

    @Override
    public void showRequestLoading() {
        mLoading.show();
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    /**
     * Dispatches clicks for confirm, get-code, the agreement toggle and the agreement link.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ensure:
                String code = edtCode.getText().toString().trim();
                // A null mobile means no number has been validated yet, so the field is read and
                // checked now; if checkTel returns null, the bind stops.
                if (mobile == null) {
                    mobile = edtPhoneNumber.getText().toString().trim();
                    mobile = mPresenter.checkTel(mobile, this);
                    if (mobile == null) {
                        return;
                    }
                }
                // The code is checked only after the number, so an invalid number is reported
                // first.
                if (TextUtils.isEmpty(code)) {
                    ToastHelper.show(getResources().getString(R.string.account_auth_code_is_null_hint));
                    return;
                }

                // Profile fields are copied from the launching bean; only the phone number and
                // code come from the form.
                BindAccountBody bindAccountBody = new BindAccountBody()
                        .setOpenid(mWxPersonMsgBean.getOpenid())
                        .setNickname(mWxPersonMsgBean.getNickname())
                        .setSex(mWxPersonMsgBean.getSex())
                        .setProvince(mWxPersonMsgBean.getProvince())
                        .setCity(mWxPersonMsgBean.getCity())
                        .setCountry(mWxPersonMsgBean.getCountry())
                        .setHeadimgurl(mWxPersonMsgBean.getHeadimgurl())
                        .setUnionid(mWxPersonMsgBean.getUnionid())
                        .setPhoneNo(mobile)
                        .setCode(code);
                mPresenter.callBindAccount(bindAccountBody);

                break;
            case R.id.bt_get_code:
                // Overwrites mobile on every get-code click. If checkTel rejects the number,
                // mobile becomes null, and the next confirm click rereads the field.
                mobile = edtPhoneNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile)) {
                    mobile = mPresenter.checkTel(mobile, this);

                    if (mobile != null) {
                        mPresenter.getVerificationCode(mobile);
                    }

                } else {
                    ToastHelper.show(R.string.account_tel_is_null_hint);
                }
                break;
            case R.id.imv_chose:
                // Flips the agreement; the image is activated while the agreement is unchecked.
                isChoseAgreement = !isChoseAgreement;
                if (isChoseAgreement) {
                    imvChose.setActivated(false);
                } else {
                    imvChose.setActivated(true);
                }

                // Re-evaluates the confirm gate with the new agreement state. Get-code is updated
                // only when all three flags hold and is otherwise left as it was.
                if (isChoseAgreement && isInputCode && isInputPhoneNum) {
                    btEnsure.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                    btEnsure.setEnabled(true);
                    btGetCode.setEnabled(mRemainingTime == 0);
                } else {
                    btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                    btEnsure.setEnabled(false);
                }
                break;
            case R.id.tv_agreement_usage:
                // Opens the agreement page in ForumActivity through its "url" extra.
                Intent intentExplain = new Intent(this, ForumActivity.class);
                intentExplain.putExtra("url", "http://mp.weixin.qq.com/s/nrEdBYAy-_FcRz8cFS45GA");
                startActivity(intentExplain);
                break;
        }
    }

    /**
     * Cancels the countdown, then decides what to keep. Cancelling does not call onFinish, so
     * btGetCode keeps its state. If it is enabled, the file is cleared. Otherwise the seconds left
     * and the current time are saved; for example, leaving with 30 s left and returning 10 s later
     * resumes at 20. A button that is disabled with no countdown saves 0, which notifyTimer
     * ignores.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sp = getSharedPreferences(CAPTCHA_FILE, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (btGetCode.isEnabled()) {
            edit.clear();
            SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
            return;
        }

        edit.putInt(CAPTCHA_REMAINING_TIME, mRemainingTime);
        edit.putLong(CAPTCHA_SAVE_TIME, System.currentTimeMillis());
        SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);

        finish();
    }

    /**
     * Bind succeeded; login then fetches the account by unionid.
     */
    @Override
    public void showBindSuccess() {
        login();
    }

    //登录接口
    public void login() {
        // Logs in by unionid alone through Retrofit's enqueue, so the request runs asynchronously
        // and the callbacks arrive on the Android main thread.
        String unionid = mWxPersonMsgBean.getUnionid();
        LoginBody loginBody = new LoginBody()
                .setUnionid(unionid);
        EztApi api = EztNetManager.create(EztApi.class);
        Call<ResultBean<UserInfo>> result = api.login(loginBody);
        result.enqueue(new Callback<ResultBean<UserInfo>>() {
            @Override
            public void onResponse(Call<ResultBean<UserInfo>> call, Response<ResultBean<UserInfo>> response) {
                ResultBean<UserInfo> resultBean = response.body();
                // A null body, as Retrofit gives for a non-2xx response, ends here with no
                // message; a false flag shows the server's detail message.
                if (resultBean != null) {
                    if (resultBean.isFlag()) {
                        UserInfo userInfo = resultBean.getData();
                        // A null data object also ends without a message and leaves the page open.
                        if (userInfo != null) {
                            // Stores the user, tags crash reports with its mobile, sets the push
                            // alias to its EztOpenId with sequence 1, broadcasts login_sucess and
                            // closes the page.
                            AccountHelper.login(userInfo);

                            CrashReport.setUserId(userInfo.getMobile());

                            JPushInterface.setAlias(EztApplication.context(),1,userInfo.getEztOpenId());

                            Intent intent = new Intent("login_sucess");
                            sendBroadcast(intent);

                            finish();
                        }
                    } else {
                        ToastHelper.show(resultBean.getDetailMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultBean<UserInfo>> call, Throwable t) {
                // Any transport failure shows the network-unavailable toast.
                showNetworkStatusError();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the loading indicator every time the page stops, even if a request is still
        // pending.
        mLoading.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts TCAgent page tracking; onPause ends it under the same page name, so the two names
        // must stay identical.
        TCAgent.onPageStart(this, "微信绑定");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "微信绑定");
    }
}
