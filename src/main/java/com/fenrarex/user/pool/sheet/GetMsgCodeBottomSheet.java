/*
 * Bottom sheet for entering an SMS verification code for the bound mobile number, with a resend
 * control driven by a 60 second countdown. bindPresenter must run before the view is built,
 * because initView passes the presenter and view to KeyboardUtil and shows the mobile number. If
 * isSendMsg is true at that point, the countdown starts at once and the flag is cleared; onFinish
 * sets it back to true. KeyboardUtil reports its back action through cancel, which closes the
 * sheet.
 */
package com.fenrarex.user.pool.sheet;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.pool.contract.OrderMarkContract;
import com.fenrarex.user.util.KeyboardUtil;
import com.fenrarex.user.widget.BottomSheetView;

public class GetMsgCodeBottomSheet extends BottomSheetView implements KeyboardUtil.KeyboardBackListener {

    private EditText editText;
    private TextView tvTime;//时间
    private OrderMarkContract.Presenter mPresenter;
    private OrderMarkContract.View view;
    /**
     * This field, isSendMsg and isShowPictureCode are public, so callers can read or change them
     * after binding.
     */
    public String pictureCode;
    private String mobile;
    public boolean isSendMsg;//是否发送短信
    public boolean isShowPictureCode;//是否显示图片验证码
    private String synCode,hospitalId;
    private CountDownTimer mTimer;

    private KeyboardUtil keyboardUtil;

    public static GetMsgCodeBottomSheet newInstance() {
        return new GetMsgCodeBottomSheet();
    }

    private int mRemainingTime = 0;

    public GetMsgCodeBottomSheet bindPresenter(OrderMarkContract.View view, OrderMarkContract.Presenter presenter, boolean isShowPictureCode, String pictureCode, String mobile,boolean isSendMsg,String synCode,String hospitalId) {
        this.view = view;
        this.mPresenter = presenter;
        this.pictureCode = pictureCode;
        this.mobile = mobile;
        this.isSendMsg = isSendMsg;
        this.isShowPictureCode = isShowPictureCode;
        this.synCode = synCode;
        this.hospitalId = hospitalId;
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.lay_code_patient;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        editText = rootView.findViewById(R.id.item_edittext);
        // Created after editText is found because the keyboard helper receives that field. It also
        // gets the presenter and view, so bindPresenter must already have run.
        keyboardUtil = new KeyboardUtil(getContext(), rootView, editText, mPresenter, view);
        tvTime = rootView.findViewById(R.id.tv_get_code);
        TextView tvPhone = rootView.findViewById(R.id.tv_phone);
        tvPhone.setText(mobile);
        keyboardUtil.setKeyboardBackListener(this);
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isShowPictureCode is true, the code is requested again through the
                // presenter with the stored picture code. Otherwise the contract view is asked to
                // resend the picture code and this sheet closes.
                if (isShowPictureCode) {
                    mPresenter.getPhoneCode(pictureCode, mobile, false,synCode,hospitalId);
                    ToastHelper.show("一附属");
                } else {
                    view.resendPictureCode();
                    dismissAllowingStateLoss();
                }
            }
        });
        // The flag is used up here, and onFinish sets it true again once the countdown ends.
        if (isSendMsg){
            showTimer();//显示倒计时
            isSendMsg = false;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void cancel() {
        dismissAllowingStateLoss();
    }

    public void showTimer() {
        // Counts down 60 * 1000 ms in 1000 ms ticks. Each tick disables the resend text and shows
        // the whole seconds left.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setEnabled(false);
                // Integer division truncates, so 45300 ms remaining shows 45.
                int time = (int) (millisUntilFinished / 1000);
                tvTime.setText(time + " s后重发");
            }

            @Override
            public void onFinish() {
                // Puts the control back in its resend state: enabled, tag cleared, resend text and
                // blue color.
                tvTime.setEnabled(true);
                tvTime.setTag(null);
                tvTime.setText("重发");
                tvTime.setTextColor(EztApplication.context().getResources().getColor(R.color.font_blue));
                isSendMsg = true;
            }
        }.start();
    }
}
