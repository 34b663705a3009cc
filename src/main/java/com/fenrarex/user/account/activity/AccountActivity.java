/*
 * Runs a two-page login and registration screen. initView puts both pages in a ViewPager. Every
 * button goes through the single onClick switch, which reads the fields and passes them to
 * AccountPresenter. The presenter answers through the AccountContract.View methods, which show
 * toasts or the loading dialog, start the SMS countdown, or finish. The countdown lives in mTimer
 * and mRemainingTime: onDestroy saves the seconds left and a timestamp to preferences, and
 * notifyTimer resumes from them when the registration page is selected. A global layout listener
 * on the title bar shrinks the logo while the soft keyboard is up and grows it back afterwards.
 */
package com.fenrarex.user.account.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.fenrarex.user.R;
import com.fenrarex.user.account.contract.AccountContract;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.account.presenter.AccountPresenter;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.widget.IndicatorView;
import com.fenrarex.user.widget.TelFormatEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tendcloud.tenddata.TCAgent;

/**
 *  描述：登录与注册Activity
 */
public class AccountActivity extends BaseCompatActivity  implements AccountContract.View,View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener{

    private static final String TAG = "AccountActivity";
    /**
     * Preference file that keeps countdown state across instances; the two keys below hold the
     * seconds left and the wall-clock milliseconds when those seconds were saved.
     */
    private static final String CAPTCHA_FILE = "captcha_record_file";
    private static final String CAPTCHA_REMAINING_TIME = "captcha_remaining_time";
    private static final String CAPTCHA_SAVE_TIME = "captcha__save_time";
    private TextView mTitleBar;
    private TelFormatEditText mEtTel;
    private EditText mEtLoginPwd;
    private AccountPresenter mPresenter;
    private TelFormatEditText mEtRegisterTel;
    private EditText mEtCaptcha;
    private EditText mEtRegisterPwd;
    /**
     * The running SMS countdown; showTimer and notifyTimer replace it, and onDestroy cancels it
     * when the captcha button is disabled.
     */
    private CountDownTimer mTimer;
    /**
     * Its enabled state doubles as the countdown flag: enabled means no countdown is running,
     * which is how onDestroy decides whether to save or clear the stored countdown.
     */
    private TextView mBtCallCaptcha;
    private CharSequence mBeforeText;
    private ImageView mIvLoginShowPwd;
    private ImageView mIvRegisterShowPwd;
    private ImageView mIvLogo;
    /**
     * Logo size captured just before the shrink animation, because after shrinking the layout
     * params hold 0 and the grow animation needs the original size.
     */
    private int mLogoHeight;
    private int mLogoWidth;
    /**
     * Set by showTimer once an SMS code is sent; the next bt_call_code click then reloads the
     * image captcha instead of requesting an SMS, and clears this flag.
     */
    private boolean isClickNotifyTime;
    /**
     * Credentials taken at the register click so showRegisterSuccess can log in with the same
     * phone and password.
     */
    private String tempPwd;
    private String tempTel;
    /**
     * Opens this screen with a plain explicit intent.
     */
    public static void show(Context context) {
        Intent intent=new Intent(context,AccountActivity.class);
        context.startActivity(intent);
    }
    private static Context mPoolDetailContext;
    /**
     * Same as show, but first stores the caller's context in the static mPoolDetailContext.
     */
    public static void showAccount(Context context) {
        mPoolDetailContext=context;
        Intent intent=new Intent(context,AccountActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_account;
    }

    @Override
    protected void initWidget() {
        // Base setup runs first, then initView builds the pager pages and wires every listener.
        super.initWidget();
        initView();
    }

    @Override
    protected void onResume() {
        // Cancels a loading dialog left open, such as the one sendAuthRequest shows before handing
        // off to another app. If a login has already completed, the screen closes instead.
        super.onResume();
        TCAgent.onPageStart(this, "登录注册");
        if (mLoading.isShowing()) mLoading.cancel();
        if (AccountHelper.isLogin()){
            finish();
        }
    }

    @Override
    protected void initData() {
        // Base data setup runs first; the presenter is then created for this view.
        super.initData();
        //初始化presenter
        AccountPresenter.init(this);
    }

    @Override
    public void setPresenter(AccountContract.Presenter presenter) {
        // The cast means any Contract.Presenter that is not an AccountPresenter throws
        // ClassCastException here.
        mPresenter = (AccountPresenter) presenter;
    }

    @Override
    public void showCheckAccountInfoError(int rid) {
        ToastHelper.show(rid);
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
        // The dialog shows first. The keyboard is hidden only when some view has focus and a
        // window token; with no focused view nothing is hidden.
        mLoading.show();
        //隐藏键盘
        View view = getCurrentFocus();
        IBinder binder = view == null ? null : view.getWindowToken();
        if (binder != null) hideKeyBoard(binder);
    }

    @Override
    public void cancelRequestLoading() {
        mLoading.cancel();
    }

    @Override
    public void showLoginSuccess() {
        // Broadcasts the action "login_sucess", spelled as it stands, so receivers registered for
        // that exact action learn of the login before this screen closes.
        sendBroadcast(new Intent("login_sucess"));
        finish();
    }

    @Override
    public void showCallCaptchaSuccess() {
        // Starts the 60 second countdown, which also sets isClickNotifyTime, so the next enabled
        // click on the SMS button refreshes the image captcha.
        showTimer();
        ToastHelper.show(R.string.account_send_auth_code_success_hint);
    }
    @Override
    public void showRegisterSuccess() {
        ToastHelper.show(R.string.account_register_success_hint);
        // Re-enables the SMS button, then logs in with tempTel and tempPwd saved at the register
        // click, so a successful registration flows straight into login.
        mBtCallCaptcha.setEnabled(true);
        mPresenter.login(tempTel, tempPwd);
    }

    @Override
    public void showNetworkStatusError() {
        ToastHelper.show(R.string.net_not_available_hint);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view wired in initView, initLoginPager and
        // initRegisterPager; ids not listed fall through with no effect.
        switch (v.getId()) {
            case R.id.iv_login_show_pwd:
                notifyInputType(mIvLoginShowPwd, mEtLoginPwd);
                break;
            case R.id.iv_register_show_pwd:
                notifyInputType(mIvRegisterShowPwd, mEtRegisterPwd);
                break;
            case R.id.tv_forget_pwd:
                TCAgent.onEvent(this, "点击忘记密码");
                startActivity(new Intent(this,ForgetPwdActivity.class));
                break;
            case R.id.bt_login:
                TCAgent.onEvent(this, "点击登录");
                // Both values are trimmed, and no local checks are made before the presenter
                // receives them.
                String tel = mEtTel.getText().toString().trim();
                String pwd = mEtLoginPwd.getText().toString().trim();
                mPresenter.login(tel, pwd);
                break;
            case R.id.rl_weixin_login://微信登录
                TCAgent.onEvent(this, "点击微信登录");
                sendAuthRequest();
                break;
            // Tapping empty space in the pager container dismisses the keyboard, using the same
            // token check as showRequestLoading.
            case R.id.lay_pager_container:
                //隐藏键盘
                View view = getCurrentFocus();
                IBinder binder = view == null ? null : view.getWindowToken();
                if (binder != null) hideKeyBoard(binder);
                break;
            case R.id.bt_call_code:
                //短信验证码
                String mobile = mEtRegisterTel.getText().toString().trim();
                // The image captcha must be filled before anything else; with it empty the click
                // only shows a toast and returns.
                String imageCaptcha = mEtImageCaptcha.getText().toString().trim();
                if (TextUtils.isEmpty(imageCaptcha)) {
                    ToastHelper.show("请输入图片验证码");
                    return;
                }
                if (!TextUtils.isEmpty(mobile)) {
                    // checkTel returns the phone string to send, or null, in which case this click
                    // does nothing more.
                    String phone = mPresenter.checkTel(mobile, this);
                    if (phone != null) {
                        // After an SMS has been sent, the next click refreshes instead of sending.
                        // It clears both code fields, loads a new image captcha and resets the
                        // flag, so a further click with the new image answer calls callSmsCode.
                        // Example: click 1 sends the SMS and showTimer sets the flag; after the
                        // countdown, click 2 reloads the image; click 3 sends again.
                        if (isClickNotifyTime){
                            mEtImageCaptcha.setText("");
                            mEtCaptcha.setText("");
                            getFocusAndShowSoftInput(mEtImageCaptcha);
                            String url = "http://api.example/mc/api/v5/randomCode/imageCode.do?mobile=" + phone;
                            // Glide includes the signature in its cache key, so a current-time
                            // ObjectKey gives each load a new key and fetches a fresh image for
                            // the same URL.
                            final RequestOptions options = new RequestOptions()
                                    .signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(this).load(url).apply(options).into(imvImageCodePic);
                            isClickNotifyTime = false;
                            return;
                        }
                        mPresenter.callSmsCode(phone, imageCaptcha);
                    }
                } else {
                    ToastHelper.show(R.string.account_tel_is_null_hint);
                }
                break;
            case R.id.bt_register:
                TCAgent.onEvent(this, "点击注册");
                // Register validation: the phone must pass checkTel, and the password must be
                // non-empty and at least six characters. For example, "abc" has length 3 and stops
                // at the too-short toast. The SMS captcha is not checked here.
                tempTel = mEtRegisterTel.getText().toString().trim();
                String captcha = mEtCaptcha.getText().toString().trim();
                tempPwd = mEtRegisterPwd.getText().toString().trim();
                String phone = mPresenter.checkTel(tempTel, this);
                if (phone == null) return;
                if (tempPwd.length() < 1) {
                    ToastHelper.show(getResources().getString(R.string.please_input_pwd));
                    return;
                }

                if (tempPwd.length() > 0 && tempPwd.length() < 6) {
                    ToastHelper.show(getResources().getString(R.string.pwd_length_low_six));
                    return;
                }
                mPresenter.register(phone, captcha, tempPwd);
                break;
            case R.id.bt_call_image_code:
                //图片验证码
                String telNumber = mEtRegisterTel.getText().toString().trim();
                if (!TextUtils.isEmpty(telNumber)) {
                    String phone1 = mPresenter.checkTel(telNumber, this);
                    if (phone1 != null) {
                        // The first image captcha request swaps the request button for the image
                        // view and focuses the answer field before loading.
                        mBtCallImageCaptcha.setVisibility(View.GONE);
                        imvImageCodePic.setVisibility(View.VISIBLE);
                        getFocusAndShowSoftInput(mEtImageCaptcha);
                        String url = "http://api.example/mc/api/v5/randomCode/imageCode.do?mobile=" + phone1;
                        final RequestOptions options = new RequestOptions()
                                .signature(new ObjectKey(System.currentTimeMillis()));
                        Glide.with(this).load(url).apply(options).into(imvImageCodePic);
                    }
                } else {
                    ToastHelper.show(R.string.account_tel_is_null_hint);
                }
                break;
            case R.id.imv_picture_code:
                //图片验证码
                String telNumber1 = mEtRegisterTel.getText().toString().trim();
                if (!TextUtils.isEmpty(telNumber1)) {
                    String phone1 = mPresenter.checkTel(telNumber1, this);
                    if (phone1 != null) {
                        mBtCallImageCaptcha.setVisibility(View.GONE);
                        imvImageCodePic.setVisibility(View.VISIBLE);
                        getFocusAndShowSoftInput(mEtImageCaptcha);
                        String url = "http://api.example/mc/api/v5/randomCode/imageCode.do?mobile=" + phone1;
                        final RequestOptions options = new RequestOptions()
                                .signature(new ObjectKey(System.currentTimeMillis()));
                        Glide.with(this).load(url).apply(options).into(imvImageCodePic);
                    }
                } else {
                    ToastHelper.show(R.string.account_tel_is_null_hint);
                }
                break;
            case R.id.imv_close_login:
                finish();
                break;
        }

    }

    private void getFocusAndShowSoftInput( EditText view) {
        // The field is made focusable in both modes before requestFocus so focus can land on it,
        // and SHOW_IMPLICIT then asks the input method to show the keyboard.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view,InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the layout listener added in initView so the destroyed activity gets no more
        // layout callbacks.
        mTitleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        SharedPreferences sp = getSharedPreferences(CAPTCHA_FILE, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // An enabled button means no countdown, so the stored state is wiped. Otherwise the
        // seconds left and the current time are saved. Example: destroyed with 42 s left; reopened
        // 10 s later, notifyTimer computes 42 − 10 = 32 and resumes from there.
        if (mBtCallCaptcha.isEnabled()) {
            edit.clear();
            SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
            return;
        }
        mTimer.cancel();
        mTimer = null;
        edit.putInt(CAPTCHA_REMAINING_TIME, mRemainingTime);
        edit.putLong(CAPTCHA_SAVE_TIME, System.currentTimeMillis());
        SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
        finish();
    }

    @Override
    public void onGlobalLayout() {
        // Keyboard height is the root view height minus the bottom of the visible window frame.
        // Example: root 1920 px, visible bottom 1100 px gives 820 px, so the logo shrinks. Values
        // above 200 count as keyboard shown, values below 200 as hidden, and exactly 200 changes
        // nothing.
        ImageView ivLogo = mIvLogo;
        Rect KeypadRect = new Rect();
        mTitleBar.getWindowVisibleDisplayFrame(KeypadRect);
        int screenHeight = mTitleBar.getRootView().getHeight();
        //计算软件盘的高度
        int keypadHeight = screenHeight - KeypadRect.bottom;
        // A non-null tag marks the logo as shrunk, so repeated layout passes while the keyboard
        // stays up do not restart the animation.
        if(keypadHeight > 200 && ivLogo.getTag() == null){
            final int height = ivLogo.getHeight();
            final int width = ivLogo.getWidth();
            mLogoHeight = height;
            mLogoWidth = width;
            ivLogo.setTag(true);
            // Animates a factor from 1 to 0 over 220 ms with deceleration, scaling width, height
            // and alpha together. Example: height 300 at f = 0.5 gives 150.
            ValueAnimator va = ValueAnimator.ofFloat(1.f,0.f);
            va.setDuration(220).setInterpolator(new DecelerateInterpolator());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (float) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = ivLogo.getLayoutParams();
                    params.height = (int) (height * f);
                    params.width = (int) (width * f);
                    ivLogo.requestLayout();
                    ivLogo.setAlpha(f);
                }
            });
            if (va.isRunning()) va.cancel();
            va.start();
        }else if(keypadHeight < 200 && ivLogo.getTag() != null){
            // The grow animation scales back up from the size saved before shrinking, because the
            // current params have reached 0.
            final int height = mLogoHeight;
            final int width = mLogoWidth;
            ivLogo.setTag(null);
            ValueAnimator va = ValueAnimator.ofFloat(0.f,1.f);
            va.setDuration(220).setInterpolator(new DecelerateInterpolator());
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (float) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = ivLogo.getLayoutParams();
                    params.height = (int) (height * f);
                    params.width = (int) (width * f);
                    ivLogo.requestLayout();
                    ivLogo.setAlpha(f);
                    }
            });
            if (va.isRunning()) va.cancel();
            va.start();
        }
    }

    private void notifyTimer(int position) {
        // Only the registration page, position 1, restores a countdown. A saved 0 means nothing to
        // restore, and a non-positive remainder means the countdown expired while the screen was
        // gone.
        if (position == 1) {
            SharedPreferences sp = getSharedPreferences(CAPTCHA_FILE, MODE_PRIVATE);
            int saveDistance = sp.getInt(CAPTCHA_REMAINING_TIME, 0);
            if (saveDistance == 0) return;
            long saveDate = sp.getLong(CAPTCHA_SAVE_TIME, 0);
            // Whole seconds elapsed since the save. Example: saved 42 s, 10 500 ms elapsed gives
            // 10 s, so 32 s remain.
            int timeDistance = (int) ((System.currentTimeMillis() - saveDate) / 1000);
            int leftTime = saveDistance - timeDistance;
            if (leftTime <= 0) return;
            // An existing timer is cancelled so two countdowns never write to the same button.
            if (mTimer != null) mTimer.cancel();
            mBtCallCaptcha.setEnabled(false);
            final TextView btCallCaptcha = mBtCallCaptcha;
            mTimer = new CountDownTimer(leftTime * 1000, 1000) {
                @SuppressLint({"DefaultLocale", "SetTextI18n"})
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 31 990 ms shows as 31.
                    int value = (int) (millisUntilFinished / 1000);
                    btCallCaptcha.setEnabled(false);
                    btCallCaptcha.setText(value + " s后重新获取");
                    // Updated every tick so onDestroy can save the current seconds left.
                    mRemainingTime = value;
                }

                @Override
                public void onFinish() {
                    // Unlike showTimer's finish, this one leaves the button tag and
                    // isClickNotifyTime alone and always restores the initial get-code text.
                    mRemainingTime = 0;
                    btCallCaptcha.setEnabled(true);
                    btCallCaptcha.setText(getResources().getString(
                            R.string.account_get_auth_code_hint));
                    SharedPreferences.Editor edit = sp.edit();
                    SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
                }
            };
            mTimer.start();
        }
    }

    private void showTimer() {
        // Sets the refresh flag before starting a 60 second countdown that ticks every second and
        // disables the SMS button.
        isClickNotifyTime = true;
        mBtCallCaptcha.setEnabled(false);
        final TextView btCallCaptcha = mBtCallCaptcha;
        mTimer = new CountDownTimer(60* 1000, 1000) {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onTick(long millisUntilFinished) {
                int value = (int) (millisUntilFinished / 1000);
                btCallCaptcha.setEnabled(false);
                btCallCaptcha.setText(value + " s后重新获取");
                mRemainingTime = value;
            }

            @Override
            public void onFinish() {
                mRemainingTime = 0;
                btCallCaptcha.setEnabled(true);
                // The finish text depends on isClickNotifyTime: the "regain" wording while it is
                // still set, otherwise the initial get-code text.
                btCallCaptcha.setTag(null);
                if (isClickNotifyTime) {
                    btCallCaptcha.setText(getResources().getString(
                            R.string.account_get_auth_code_regain));
                }else {
                    btCallCaptcha.setText(getResources().getString(
                            R.string.account_get_auth_code_hint));
                }

            }
        };
        mTimer.start();
    }

    private void notifyInputType(ImageView ivShowPwd, EditText etPwd) {
        // The eye icon's tag holds the field's original input type while the password is visible;
        // a null tag means the password is masked.
        Object tag = ivShowPwd.getTag();
        if (tag != null) {
            ivShowPwd.setTag(null);
            ivShowPwd.setImageResource(R.mipmap.eye_normal);
            // Restores the saved input type and masking, then clears the tag so the next click
            // shows the password again.
            etPwd.setInputType((Integer) tag);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // Saves the current input type before switching to visible-password text, so the mask
            // can later be restored exactly.
            ivShowPwd.setTag(etPwd.getInputType());
            ivShowPwd.setImageResource(R.mipmap.eye_open);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Moves the cursor to the end of the text after the input type change.
        etPwd.setSelection(etPwd.getText().length());
    }

    /**隐藏键盘*/
    private void hideKeyBoard(IBinder binder) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager == null) return;
        // Hides the keyboard only while the input method reports itself active; a missing manager
        // returns early.
        boolean active = manager.isActive();
        if (active) manager.hideSoftInputFromWindow(binder, 0);
    }


    //region  登录与注册页面的自定义效果 ...
    private ImageView imvCloseLogin,imvLoginPhone,imvLoginPwd,imvRegisterPhone,imvRegisterPwd;
    private ImageView imvImageCode,imvCode,imvImageCodePic;
    private View viewLoginOne,viewLoginTwo,viewRegisterOne,viewRegisterTwo,viewRegisterThree,viewRegisterFour;
    private EditText mEtImageCaptcha;
    private TextView mBtCallImageCaptcha;
    private RelativeLayout rlWxLogin;
    private Bundle bundle;
    private IWXAPI api;
    /**
     * 获取焦点改变图标、view、editext的背景.
     */
    private void initView() {
        // The whole pager container listens for taps so that tapping outside the fields hides the
        // keyboard.
        findViewById(R.id.lay_pager_container).setOnClickListener(this);

        mTitleBar = (TextView) findViewById(R.id.title_bar);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        imvCloseLogin = (ImageView) findViewById(R.id.imv_close_login);//返回按钮
        imvCloseLogin.setOnClickListener(this);
        // Drives the logo resize in onGlobalLayout; onDestroy removes this listener.
        mTitleBar.getViewTreeObserver().addOnGlobalLayoutListener(this);
        //viewpager
        final ViewPager viewPager = (ViewPager) findViewById(R.id.account_view_pager);
        // Each page is inflated once and reused; the adapter hands back the same ViewGroup for its
        // position every time.
        final ViewGroup loginPager = initLoginPager(viewPager);
        final ViewGroup registerPager = initRegisterPager(viewPager);

        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Position 0 is the login page and any other position is the registration page.
                ViewGroup page = position == 0 ? loginPager : registerPager;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view keeps the page object, so a later instantiateItem re-adds the
                // same instance with its field contents.
                if (object instanceof ViewGroup) {
                    container.removeView((ViewGroup) object);
                }
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page matches its key by identity, since instantiateItem returns the page
                // itself as the key.
                return object instanceof View && object == view;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every page as changed whenever the data set
                // is reported changed.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        viewPager.setAdapter(adapter);
        IndicatorView indicator = (IndicatorView) findViewById(R.id.indicator);
        indicator.addViewPager(viewPager);
        // Selecting a page calls notifyTimer, so a saved SMS countdown resumes only once the
        // registration page is shown.
        indicator.setOnViewPagerChangeAdapter(new IndicatorView.OnViewPagerChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                notifyTimer(position);
            }
        });
    }

    @NonNull
    private ViewGroup initLoginPager(ViewPager viewPager) {
        //登录界面布局
        ViewGroup loginPager = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.layout_pager_login, viewPager, false);
        mEtTel = (TelFormatEditText) loginPager.findViewById(R.id.et_tel);
        mIvLoginShowPwd = (ImageView) loginPager.findViewById(R.id.iv_login_show_pwd);
        mIvLoginShowPwd.setOnClickListener(this);
        imvLoginPhone = (ImageView) loginPager.findViewById(R.id.icon_phone_login);
        imvLoginPwd = (ImageView) loginPager.findViewById(R.id.icon_lock_login);
        viewLoginOne = (View) loginPager.findViewById(R.id.view_one_login);
        viewLoginTwo = (View) loginPager.findViewById(R.id.view_two_login);
        rlWxLogin = (RelativeLayout) loginPager.findViewById(R.id.rl_weixin_login);
        rlWxLogin.setOnClickListener(this);
        mEtLoginPwd = (EditText) loginPager.findViewById(R.id.et_login_pwd);
        Button btLogin = (Button) loginPager.findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        TextView tvForgetPwd = (TextView) loginPager.findViewById(R.id.tv_forget_pwd);
        tvForgetPwd.setOnClickListener(this);

        // 手机图标 动画
        mEtTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imvLoginPhone.setImageResource(R.mipmap.icon_phone_hover);
                    viewLoginOne.setBackgroundColor(getResources().getColor(R.color.font_blue));
                } else {
                    imvLoginPhone.setImageResource(R.mipmap.icon_phone);
                    viewLoginOne.setBackgroundColor(getResources().getColor(R.color.font_six_c));
                }
            }

        });
        mEtTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 1) { // 当输入为空时 则清空mEtLoginPwd中输入的值
                    mEtLoginPwd.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 密码图标 动画
        mEtLoginPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imvLoginPwd.setImageResource(R.mipmap.icon_lock_hover);
                    viewLoginTwo.setBackgroundColor(getResources().getColor(R.color.font_blue));
                } else {
                    imvLoginPwd.setImageResource(R.mipmap.icon_lock);
                    viewLoginTwo.setBackgroundColor(getResources().getColor(R.color.font_six_c));
                }
            }

        });
        return loginPager;
    }

    @NonNull
    private ViewGroup initRegisterPager(ViewPager viewPager) {
        // Inflated unattached for the same reason as the login page.
        ViewGroup registerPager = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.layout_pager_register, viewPager, false);
        mEtRegisterTel = (TelFormatEditText) registerPager.findViewById(R.id.et_register_tel);
        mEtImageCaptcha = (EditText) registerPager.findViewById(R.id.et_register_auth_image_code);
        mEtCaptcha = (EditText) registerPager.findViewById(R.id.et_register_auth_code);
        mBtCallImageCaptcha = (TextView) registerPager.findViewById(R.id.bt_call_image_code);
        mBtCallImageCaptcha.setOnClickListener(this);
        mBtCallCaptcha = (TextView) registerPager.findViewById(R.id.bt_call_code);
        mBtCallCaptcha.setOnClickListener(this);
        mIvRegisterShowPwd = (ImageView) registerPager.findViewById(R.id.iv_register_show_pwd);
        mIvRegisterShowPwd.setOnClickListener(this);
        imvRegisterPhone = (ImageView) registerPager.findViewById(R.id.imv_register_phone);
        imvImageCode = (ImageView) registerPager.findViewById(R.id.imv_register_image_code);
        imvImageCodePic = (ImageView) registerPager.findViewById(R.id.imv_picture_code);
        imvImageCodePic.setOnClickListener(this);

        imvCode = (ImageView) registerPager.findViewById(R.id.imv_register_code);
        imvRegisterPwd = (ImageView) registerPager.findViewById(R.id.imv_register_ellipse);
        // The underlines map in order to the phone, image captcha, SMS captcha and password
        // fields.
        viewRegisterOne = (View) registerPager.findViewById(R.id.view_register_one);
        viewRegisterTwo = (View) registerPager.findViewById(R.id.view_register_two);
        viewRegisterThree = (View) registerPager.findViewById(R.id.view_register_three);
        viewRegisterFour = (View) registerPager.findViewById(R.id.view_register_four);
        mEtRegisterPwd = (EditText) registerPager.findViewById(R.id.et_register_pwd);
        // 密码图标 动画
        mEtRegisterPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imvRegisterPwd.setImageResource(R.mipmap.iicon_ellipse_hover);
                    viewRegisterFour.setBackgroundColor(getResources().getColor(R.color.font_blue));
                } else {
                    imvRegisterPwd.setImageResource(R.mipmap.icon_ellipse);
                    viewRegisterFour.setBackgroundColor(getResources().getColor(R.color.font_six_c));
                }
            }

        });
        // 手机图标 动画
        mEtRegisterTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imvRegisterPhone.setImageResource(R.mipmap.icon_phone_hover);
                    viewRegisterOne.setBackgroundColor(getResources().getColor(R.color.font_blue));
                } else {
                    imvRegisterPhone.setImageResource(R.mipmap.icon_phone);
                    viewRegisterOne.setBackgroundColor(getResources().getColor(R.color.font_six_c));
                }
            }

        });
        // 图片验证码图标 动画
        mEtImageCaptcha.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imvImageCode.setImageResource(R.mipmap.icon_image_password_hover);
                    viewRegisterTwo.setBackgroundColor(getResources().getColor(R.color.font_blue));
                } else {
                    imvImageCode.setImageResource(R.mipmap.icon_image_password);
                    viewRegisterTwo.setBackgroundColor(getResources().getColor(R.color.font_six_c));
                }
            }

        });
        //验证码 动画
        mEtCaptcha.setOnFocusChangeListener(new View.OnFocusChangeListener() {


            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imvCode.setImageResource(R.mipmap.icon_password_hover);
                    viewRegisterThree.setBackgroundColor(getResources().getColor(R.color.font_blue));
                } else {
                    imvCode.setImageResource(R.mipmap.icon_password);
                    viewRegisterThree.setBackgroundColor(getResources().getColor(R.color.font_six_c));
                }
            }

        });
        Button btRegister = (Button) registerPager.findViewById(R.id.bt_register);
        btRegister.setOnClickListener(this);
        return registerPager;
    }
    /***微信登录*/
    private void sendAuthRequest() {
        // Stops with a toast when the client app is absent. Otherwise it shows loading and sends a
        // SendAuth request with the given scope and state. The method does not wait for a result;
        // onResume cancels the dialog when this screen returns.
        if (!EztApplication.mWxApi.isWXAppInstalled()){
            ToastHelper.show("请安装微信客户端");
            return;
        }
        mLoading.show();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login_ezt";
        EztApplication.mWxApi.sendReq(req);
    }
    //endregion
    private int mRemainingTime = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the "登录注册" page view that onResume opened with onPageStart.
        TCAgent.onPageEnd(this, "登录注册");
    }
}
