/*
 * Lets a signed-in user change their password. The page shows the stored account's mobile and
 * enables confirm only while both password fields are non-empty. A confirm click sends the trimmed
 * current and new passwords to the presenter. Each eye icon switches its own field between masked
 * and plain text and keeps the original input type in the icon's tag. On showSuccess it opens
 * AccountActivity, logs out locally, broadcasts exit_login and finishes.
 */
package com.fenrarex.user.account.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.contract.ChangePwdContract;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.account.presenter.ChangePwdPresenter;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.widget.TitleBar;

/**
 * 修改密码界面
 */
public class ChangePwdActivity extends BaseCompatActivity implements ChangePwdContract.View,View.OnClickListener {
    private TextView tvPhoneNumber;
    private EditText edtCurrentPwd;
    private EditText edtNewPwd;
    private TextView tvEnsure;
    private TitleBar titleBar;
    private ImageView imvCurrentPwdEye;
    private ImageView imvNewPwdEye;

    /**
     * Each flag is true while its field is non-empty; confirm needs both.
     */
    private boolean isInputCurrentPwd;
    private boolean isInputNewPwd;

    private ChangePwdPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        initView();
    }

    @Override
    protected void initData() {
        super.initData();

        // Assumes AccountHelper holds a user, because the returned info is dereferenced directly.
        tvPhoneNumber.setText(AccountHelper.getUserInfo().getMobile());

        ChangePwdPresenter.init(this);
    }

    private void initView() {
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        edtCurrentPwd = (EditText) findViewById(R.id.edt_current_pwd);
        edtNewPwd = (EditText) findViewById(R.id.edt_new_pwd);
        tvEnsure = (TextView) findViewById(R.id.tV_ensure_change);
        imvCurrentPwdEye = (ImageView) findViewById(R.id.imv_current_pwd_eye);
        imvNewPwdEye = (ImageView) findViewById(R.id.imv_new_pwd_eye);
        titleBar = (TitleBar) findViewById(R.id.title_bar);

        edtCurrentPwd.addTextChangedListener(tvCurrentPwdWatcher);
        edtNewPwd.addTextChangedListener(tvNewPwdWatcher);

        imvCurrentPwdEye.setOnClickListener(this);
        imvNewPwdEye.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
        titleBar.setTitleBarActionListener(this);

        // Confirm starts disabled until both watchers have seen input.
        tvEnsure.setEnabled(false);
    }

    /**当前密码输入框的监听*/
    TextWatcher tvCurrentPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        // Any text shows the eye icon and sets the flag; confirm is enabled only if the
        // new-password flag is also set. Clearing the field hides the icon, so the reveal toggle
        // cannot be used on an empty field.
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if(charSequence.length() > 0){
                imvCurrentPwdEye.setVisibility(View.VISIBLE);
                isInputCurrentPwd = true;
                if(isInputCurrentPwd && isInputNewPwd){
                    tvEnsure.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                    tvEnsure.setEnabled(true);
                }else {
                    tvEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                    tvEnsure.setEnabled(false);
                }
            }else {
                imvCurrentPwdEye.setVisibility(View.GONE);
                isInputCurrentPwd = false;
                tvEnsure.setEnabled(false);
                tvEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**新密码输入框的监听*/
    TextWatcher tvNewPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        // Mirrors the current-password watcher: confirm is enabled only when this field and the
        // current field both hold text.
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if(charSequence.length() > 0){
                imvNewPwdEye.setVisibility(View.VISIBLE);
                isInputNewPwd = true;
                if(isInputCurrentPwd && isInputNewPwd){
                    tvEnsure.setBackgroundResource(R.drawable.bg_blue_solid_rectangle);
                    tvEnsure.setEnabled(true);
                }else{
                    tvEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
                    tvEnsure.setEnabled(false);
                }
            }else{
                imvNewPwdEye.setVisibility(View.GONE);
                isInputNewPwd = false;
                tvEnsure.setEnabled(false);
                tvEnsure.setBackgroundResource(R.drawable.bg_gray_blue_solid_rectangle);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Switches a password field between masked and visible. The icon's tag holds the field's input
     * type from before it was revealed: a null tag means masked, so the current type is saved and
     * a visible-password type applied; a non-null tag means visible, so the saved type is
     * restored, masking reapplied and the tag cleared.
     */
    private void notifyInputType(ImageView ivShowPwd, EditText etPwd) {
        Object tag = ivShowPwd.getTag();
        if (tag != null) {
            ivShowPwd.setTag(null);
            ivShowPwd.setImageResource(R.mipmap.eye_normal);
            etPwd.setInputType((Integer) tag);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivShowPwd.setTag(etPwd.getInputType());
            ivShowPwd.setImageResource(R.mipmap.eye_open);
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // Puts the cursor at the end of the text after the switch.
        etPwd.setSelection(etPwd.getText().length());
    }

    @Override
    public void showSuccess(String detailMsg) {

        // The server's detailMsg is not shown; a fixed success string is used instead.
        ToastHelper.show(getResources().getString(R.string.change_pwd_success));

        // Opens AccountActivity, clears the local session, broadcasts exit_login and closes this
        // page.
        startActivity(new Intent(this,AccountActivity.class));
        AccountHelper.logout();
        this.sendBroadcast(new Intent("exit_login"));
        finish();

    }

    @Override
    public void setPresenter(ChangePwdContract.Presenter presenter) {
        this.mPresenter = (ChangePwdPresenter) presenter;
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
        switch (v.getId()){
            case R.id.imv_current_pwd_eye:
                notifyInputType(imvCurrentPwdEye, edtCurrentPwd);
                break;
            case R.id.imv_new_pwd_eye:
                notifyInputType(imvNewPwdEye, edtNewPwd);
                break;
            case R.id.tV_ensure_change:
                // Both values are trimmed, so spaces at either end are not sent, and an entry of
                // only spaces counts as empty.
                String strCurrentPwd = edtCurrentPwd.getText().toString().trim();
                String strNewPwd = edtNewPwd.getText().toString().trim();
                if(TextUtils.isEmpty(strCurrentPwd)){
                    ToastHelper.show(getResources().getString(R.string.please_input_current_pwd));
                    return;
                }

                if(TextUtils.isEmpty(strNewPwd)){
                    ToastHelper.show(getResources().getString(R.string.please_input_new_pwd));
                    return;
                }

                // Only the new password has a minimum length. Fewer than 6 characters after
                // trimming, for example "12345", is refused before any request.
                if(strNewPwd.length() < 6){
                    ToastHelper.show("新密码长度小于6位");
                    return;
                }

                // Sent only after all three checks pass.
                mPresenter.changePwd(strCurrentPwd,strNewPwd);
                break;
        }
    }
}
