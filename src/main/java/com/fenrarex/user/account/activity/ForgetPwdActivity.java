/*
 * Runs the forgot-password screen: the user enters a phone number, loads an image captcha for it,
 * types the captcha to request an SMS code, then submits that code with a new password through the
 * presenter. Text watchers on the four inputs keep boolean flags that decide when the captcha,
 * SMS-code and confirm buttons are enabled. A 60-second countdown blocks repeat SMS requests.
 * onDestroy stores its remaining seconds with a timestamp in private preferences, and notifyTimer
 * resumes it from those values when the screen opens again. The presenter reports back through the
 * contract callbacks, which show toasts, start the countdown or close the screen.
 */
package com.fenrarex.user.account.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.fenrarex.user.R;
import com.fenrarex.user.account.contract.ForgetPwdContract;
import com.fenrarex.user.account.presenter.ForgetPwdPresenter;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.widget.TelFormatEditText;
import com.fenrarex.user.widget.TitleBar;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseCompatActivity implements ForgetPwdContract.View, View.OnClickListener {

    private TitleBar titleBar;
    //手机号
    private TelFormatEditText edtPhoneNumber;
    //新密码
    private EditText edtNewPwd;
    //图形验证码
    private EditText edtPictureCode;
    //短信验证码
    private EditText edtCode;
    //确定
    private TextView btEnsure;
    //新密码眼睛
    private ImageView imvNewPwdEye;
    //图形验证码按钮
    private ImageView imvPictureCode;
    //短信验证码按钮
    private TextView btGetCode;
    //图形验证码文本按钮
    private TextView btGetPictureCode;

    //计时器
    private CountDownTimer mTimer;

    //存储验证码
    private static final String CAPTCHA_FILE = "captcha_record_forget_file";
    /**
     * Keys for the countdown record: the seconds left when the screen was closed, and the
     * wall-clock time in milliseconds at which they were written.
     */
    private static final String CAPTCHA_REMAINING_TIME = "captcha_remaining_time";
    private static final String CAPTCHA_SAVE_TIME = "captcha__save_time";


    //记录倒计时
    private int mRemainingTime = 0;
    //是否点击了 获取验证按钮之后的 文字转换
    private boolean isClickNotifyTime;
    //输入手机号
    private boolean isInputPhoneNum;
    //输入短信验证码
    private boolean isInputCode;
    //输入密码
    private boolean isInputPwd;

    /**
     * Phone number last returned by checkTel in a click handler; the confirm action reuses it and
     * only re-reads the field while it is still null.
     */
    private String mobile;

    /**
     * Assigned only in setPresenter; every button action that calls it depends on that having
     * happened first.
     */
    private ForgetPwdPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // notifyTimer touches btGetCode, so the views from initView must already be bound when it
        // runs.
        ForgetPwdPresenter.init(this);
        notifyTimer();
    }

    private void initView() {
        edtPhoneNumber = (TelFormatEditText) findViewById(R.id.edt_phone_number);
        edtNewPwd = (EditText) findViewById(R.id.edt_new_pwd);
        edtPictureCode = (EditText) findViewById(R.id.edt_picture_code);
        edtCode = (EditText) findViewById(R.id.edt_code);
        btEnsure = (TextView) findViewById(R.id.bt_ensure);
        imvNewPwdEye = (ImageView) findViewById(R.id.imv_new_pwd_eye);
        imvPictureCode = (ImageView) findViewById(R.id.imv_get_picture_code);
        btGetCode = (TextView) findViewById(R.id.bt_get_code);
        btGetPictureCode = (TextView) findViewById(R.id.bt_get_picture_code);

        titleBar = (TitleBar) findViewById(R.id.title_bar);

        btEnsure.setOnClickListener(this);
        btGetCode.setOnClickListener(this);
        btGetPictureCode.setOnClickListener(this);

        // All three buttons start disabled; only the text watchers below enable them, once the
        // inputs reach their required lengths.
        btEnsure.setEnabled(false);
        btGetCode.setEnabled(false);
        btGetPictureCode.setEnabled(false);

        imvNewPwdEye.setOnClickListener(this);
        imvPictureCode.setOnClickListener(this);

        titleBar.setTitleBarActionListener(this);


        // Phone watcher: exactly 13 characters counts as a complete number and enables the captcha
        // button; the confirm button also needs the SMS-code and password flags. Any other length,
        // such as 12 while typing or 14, disables both buttons.
        edtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 13) {
                    isInputPhoneNum = true;
                    btGetPictureCode.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                    if (isInputCode && isInputPwd) {
                        btEnsure.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                        btEnsure.setEnabled(true);
                        btGetPictureCode.setEnabled(true);
                    } else {
                        btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                        btEnsure.setEnabled(false);
                        btGetPictureCode.setEnabled(true);
                    }
                } else {
                    isInputPhoneNum = false;
                    btGetPictureCode.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                    btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                    btEnsure.setEnabled(false);
                    btGetPictureCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Captcha watcher: only a 4-character entry enables the SMS-code button, so clearing this
        // field, as the get-code handler does, disables that button again.
        edtPictureCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    btGetCode.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                    btGetCode.setEnabled(true);
                } else {
                    btGetCode.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                    btGetCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // SMS-code watcher: more than 5 characters, i.e. 6 or more, sets isInputCode; confirm is
        // enabled only when the phone and password flags are also set.
        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 5) {
                    isInputCode = true;
                    if (isInputPhoneNum && isInputPwd) {
                        btEnsure.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                        btEnsure.setEnabled(true);
                    } else {
                        btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                        btEnsure.setEnabled(false);
                    }
                } else {
                    isInputCode = false;
                    btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                    btEnsure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Password watcher: follows the SMS-code rule of 6 or more characters and enables confirm
        // only together with the other two flags.
        edtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 5) {
                    isInputPwd = true;
                    if (isInputPhoneNum && isInputCode) {
                        btEnsure.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                        btEnsure.setEnabled(true);
                    } else {
                        btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                        btEnsure.setEnabled(false);
                    }
                } else {
                    isInputPwd = false;
                    btEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                    btEnsure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 更新显示密码的图标及输入控件的文本展示形式
     */
    private void notifyInputType(ImageView ivShowPwd, EditText etPwd) {
        // The icon's tag holds the visibility state: null means the password is masked, otherwise
        // it holds the input type saved before revealing, which is restored when masking again.
        Object tag = ivShowPwd.getTag();
        if (tag != null) {
            ivShowPwd.setTag(null);
            ivShowPwd.setImageResource(R.mipmap.eye_normal);
            etPwd.setInputType((Integer) tag);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivShowPwd.setTag(etPwd.getInputType());
            ivShowPwd.setImageResource(R.mipmap.eye_open);
            // Reveals the text by switching to a visible-password input type and a transformation
            // that shows the characters.
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the caret after the last character, whichever branch ran.
        etPwd.setSelection(etPwd.getText().length());
    }


    /**
     * 初始显示倒计时
     */
    private void showTimer() {
        // Marks that a code was sent: the next get-code click then reloads the captcha instead of
        // sending a request, and onFinish picks the regain label.
        isClickNotifyTime = true;
        btGetCode.setEnabled(false);
        // 60,000 ms in total, with one tick every 1,000 ms.
        mTimer = new CountDownTimer(60000, 1000) {

            @Override
            @SuppressLint("DefaultLocale")
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,400 ms left shows 59 s; the value is kept in
                // mRemainingTime so that onDestroy can persist it.
                int time = (int) (millisUntilFinished / 1000);
                btGetCode.setText(time + " s后重新获取");
                btGetCode.setEnabled(false);
                mRemainingTime = time;
            }

            @Override
            public void onFinish() {
                // Together with the re-enabled button, this makes a later onDestroy clear the
                // record instead of storing a countdown.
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


    //再次进入页面,显示之前的时间
    private void notifyTimer() {
        // A missing or zero saved value means there is no countdown to resume.
        SharedPreferences sp = getSharedPreferences(CAPTCHA_FILE, MODE_PRIVATE);
        int saveDistance = sp.getInt(CAPTCHA_REMAINING_TIME, 0);
        if (saveDistance == 0) {
            return;
        }
        long saveDate = sp.getLong(CAPTCHA_SAVE_TIME, 0);
        // Seconds elapsed since onDestroy wrote the record. Example: 40 s saved and the screen
        // reopened 15 s later gives leftTime 25 and a 25,000 ms timer; reopened 45 s later gives
        // -5, and the method returns with the button state untouched.
        int timeDistance = (int) ((System.currentTimeMillis() - saveDate) / 1000);
        int leftTime = saveDistance - timeDistance;
        if (leftTime <= 0) {
            return;
        }

        btGetCode.setEnabled(false);

        // Ticks update the same label and mRemainingTime as in showTimer, so closing the screen
        // again saves the newer remaining time.
        mTimer = new CountDownTimer(leftTime * 1000, 1000) {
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
                // This path always shows the initial hint text, whatever isClickNotifyTime holds.
                btGetCode.setText(getResources().getString(R.string.account_get_auth_code_hint));
                SharedPreferences.Editor edit = sp.edit();
                SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
            }
        }.start();
    }


    @Override
    public void getCodeSuccess(String detailMsg) {
        // Starting the countdown also disables btGetCode, which onDestroy reads as a countdown
        // still running.
        showTimer();
        ToastHelper.show(detailMsg);
    }

    @Override
    public void showChangePwdSuccess(String detailMsg) {
        // Re-enabling the button before finish makes onDestroy clear the saved countdown instead
        // of storing it.
        btGetCode.setEnabled(true);
        ToastHelper.show(detailMsg);
        finish();
    }

    @Override
    public void showCheckAccountInfoError(int rid) {
        ToastHelper.show(rid);
    }

    @Override
    public void setPresenter(ForgetPwdContract.Presenter presenter) {
        // The cast requires the contract presenter to be a ForgetPwdPresenter; any other
        // implementation throws ClassCastException.
        mPresenter = (ForgetPwdPresenter) presenter;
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_new_pwd_eye:
                notifyInputType(imvNewPwdEye, edtNewPwd);
                break;
            case R.id.bt_get_code:        //获取短信验证码
                mobile = edtPhoneNumber.getText().toString().trim();
                String pictureCode = edtPictureCode.getText().toString().trim();


                // The captcha text must be non-empty before anything else happens; the button only
                // becomes enabled once the captcha watcher sees 4 characters.
                if (TextUtils.isEmpty(pictureCode)) {
                    ToastHelper.show("请输入图片验证码");
                    return;
                }

                if (!TextUtils.isEmpty(mobile)) {
                    // checkTel returns the number to use, or null to stop the click; its result
                    // replaces the stored mobile.
                    mobile = mPresenter.checkTel(mobile, this);
                    if (mobile == null) {
                        return;
                    }
                    // After a code has been sent, the first click only clears both code fields,
                    // refocuses the captcha input, loads a new captcha image and resets the flag.
                    // The click after the new captcha is typed sends the request.
                    if (isClickNotifyTime) {
                        edtPictureCode.setText("");
                        edtCode.setText("");
                        getFocusAndShowSoftInput(edtPictureCode);
                        String imageUrl = "http://mc.api.example/mc/api/v5/randomCode/imageCode.do?mobile=" + mobile;
                        // A signature keyed to the current time gives each load its own cache key,
                        // so Glide fetches a fresh image instead of reusing a cached captcha.
                        RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                        Glide.with(this)
                                .load(imageUrl)
                                .apply(options)
                                .into(imvPictureCode);
                        isClickNotifyTime = false;
                    } else {
                        mPresenter.getVerificationCode(mobile, pictureCode);
                    }

                } else {
                    ToastHelper.show(R.string.account_tel_is_null_hint);
                }
                break;
            // Tapping the image reloads the captcha for the validated number, the same way the
            // text button does.
            case R.id.imv_get_picture_code:        //显示图形验证码
                mobile = edtPhoneNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile)) {
                    mobile = mPresenter.checkTel(mobile, this);
                    if (mobile == null) {
                        return;
                    }
                    // Once the text button is hidden, tapping the image is the way to refresh the
                    // captcha.
                    btGetPictureCode.setVisibility(View.GONE);

                    getFocusAndShowSoftInput(edtPictureCode);

                    String imageUrl = "http://mc.api.example/mc/api/v5/randomCode/imageCode.do?mobile=" + mobile;
                    RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(this)
                            .load(imageUrl)
                            .apply(options)
                            .into(imvPictureCode);
                } else {
                    ToastHelper.show(R.string.account_tel_is_null_hint);
                }
                break;
            // Same flow as tapping the image; the phone watcher enables this button only at 13
            // characters.
            case R.id.bt_get_picture_code:        //显示图形验证码
                mobile = edtPhoneNumber.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile)) {
                    mobile = mPresenter.checkTel(mobile, this);
                    if (mobile == null) {
                        return;
                    }
                    btGetPictureCode.setVisibility(View.GONE);

                    getFocusAndShowSoftInput(edtPictureCode);

                    String imageUrl = "http://mc.api.example/mc/api/v5/randomCode/imageCode.do?mobile=" + mobile;
                    RequestOptions options = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
                    Glide.with(this)
                            .load(imageUrl)
                            .apply(options)
                            .into(imvPictureCode);
                } else {
                    ToastHelper.show(R.string.account_tel_is_null_hint);
                }
                break;
            case R.id.bt_ensure:        //确认重置密码
                String code = edtCode.getText().toString().trim();
                String pwd = edtNewPwd.getText().toString().trim();

                // mobile is still null only if no captcha or code click has validated a number
                // yet; otherwise the previously checked value is sent even if the field has
                // changed since.
                if (mobile == null) {
                    mobile = edtPhoneNumber.getText().toString().trim();
                    mobile = mPresenter.checkTel(mobile, this);
                    if (mobile == null) {
                        return;
                    }
                }

                if (TextUtils.isEmpty(code)) {
                    ToastHelper.show(getResources().getString(R.string.account_auth_code_is_null_hint));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastHelper.show(getResources().getString(R.string.account_pwd_is_null_hint));
                    return;
                }

                // The password watcher already keeps confirm disabled below 6 characters; this
                // check repeats that rule at submit time.
                if (pwd.length() < 6) {
                    ToastHelper.show(getResources().getString(R.string.please_setting_pwd));
                    return;
                }
                mPresenter.findPwd(code, pwd, mobile);
                break;
            default:
                break;
        }
    }

    /**
     * Makes the field focusable so requestFocus can succeed, then asks for the keyboard;
     * SHOW_IMPLICIT lets the system decline if the user did not explicitly ask for it.
     */
    private void getFocusAndShowSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sp = getSharedPreferences(CAPTCHA_FILE, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // The timer is cancelled first, so no tick or finish callback touches the views after
        // destruction.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // An enabled get-code button means no countdown is running, so the stored record is wiped.
        if (btGetCode.isEnabled()) {
            edit.clear();
            SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
            return;
        }
        // Stores the seconds left together with the current time; notifyTimer subtracts the
        // elapsed time on the next visit.
        edit.putInt(CAPTCHA_REMAINING_TIME, mRemainingTime);
        edit.putLong(CAPTCHA_SAVE_TIME, System.currentTimeMillis());
        SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
        finish();
    }
}
