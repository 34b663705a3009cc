/*
 * Renders the personal-center screen: a header showing the user's patient name or masked mobile
 * with a sex icon, plus rows that open other screens. initWidget binds the views and makes this
 * fragment the click handler for all of them. initData fills the header from the current login
 * state and registers mReceiver, which redraws the header when a logout, profile-edit or login
 * broadcast arrives; onDestroy unregisters it. onResume reloads the avatar each time the page
 * comes back, and onClick routes taps, sending logged-out users to AccountActivity for rows that
 * need an account.
 */
package com.fenrarex.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.activity.AttentionDoctorsActivity;
import com.fenrarex.user.account.activity.NewRegisterOrderActivity;
import com.fenrarex.user.account.activity.PatientListActivity;
import com.fenrarex.user.account.activity.PersonMessageActivity;
import com.fenrarex.user.account.activity.SettingActivity;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.base.BaseFragment;
import com.fenrarex.user.main.activity.ForumActivity;
import com.tendcloud.tenddata.TCAgent;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 作用:个人中心界面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "MeFragment";
    private CircleImageView mIvFace;//头像
    private TextView tvLogin;//去登录
    private RelativeLayout rlAttentionDoctor;//关注的医生
    private RelativeLayout rlAddPatient;//就诊人
    private RelativeLayout rlRegisterRecord;//挂号记录
    private RelativeLayout rlSetting;//设置
    private RelativeLayout rlCommonProblem;//常见问题
    /**
     * Header area that opens login while logged out; its listener is removed once a user is signed
     * in.
     */
    private RelativeLayout rlLoginStatus;
    /**
     * Row that opens the red-packet web page with the signed-in user's token.
     */
    private RelativeLayout rlCoupon;
    private ImageView imvSetting;//修改信息
    private ImageView imvSex;//性别
    private ImageView imageView;//背景图片

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Each cast assumes fragment_main_me declares that id with that view type; a mismatch
        // throws ClassCastException while the view is being set up.
        imageView = (ImageView) parentView.findViewById(R.id.imageView);
        tvLogin = (TextView) parentView.findViewById(R.id.tv_please_login);
        mIvFace = (CircleImageView) parentView.findViewById(R.id.iv_face);
        imvSetting = (ImageView) parentView.findViewById(R.id.my_icon_edit);
        rlAttentionDoctor = (RelativeLayout) parentView.findViewById(R.id.rl_attention_doctor);
        rlAddPatient = (RelativeLayout) parentView.findViewById(R.id.rl_add_patient);
        rlRegisterRecord = (RelativeLayout) parentView.findViewById(R.id.rl_registration_record);
        rlSetting = (RelativeLayout) parentView.findViewById(R.id.rl_setting);
        rlCommonProblem = (RelativeLayout) parentView.findViewById(R.id.rl_common_problem);
        rlLoginStatus = (RelativeLayout) parentView.findViewById(R.id.rl_login_status);
        rlCoupon = (RelativeLayout) parentView.findViewById(R.id.rl_coupon);
        imvSex = (ImageView) parentView.findViewById(R.id.imv_sex);
        // Every clickable view shares onClick, which tells them apart by id; initData and
        // mReceiver later detach or reattach the two login listeners depending on login state.
        tvLogin.setOnClickListener(this);
        imvSetting.setOnClickListener(this);
        rlAttentionDoctor.setOnClickListener(this);
        rlAddPatient.setOnClickListener(this);
        rlRegisterRecord.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        rlCommonProblem.setOnClickListener(this);
        rlLoginStatus.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        //加载图片
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL) ;
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so Glide
        // can serve the background from cache when the view is created again.
        Glide.with(getActivity()).load(R.drawable.bg_personal_center).apply(options).into(imageView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Header state is chosen from the login flag as read now; any later change reaches this
        // screen only through mReceiver.
        if (AccountHelper.isLogin()) {
            UserInfo user = AccountHelper.getUserInfo();
            String userName;
            // With a patient record the header shows its name and the sex icon; without one, only
            // the masked mobile is shown and the sex icon is left as it was.
            if (user.getPatient() != null) {
                UserInfo.Patient patient = user.getPatient();
                userName = patient.getEpName();
                if (userName == null) {
                    String name = user.getMobile();
                    // Masking keeps the first three and last four characters, e.g. 13800001234
                    // becomes 138****1234; this needs a non-null mobile of at least four
                    // characters.
                    userName = name.substring(0, 3) + "****" + name.substring(name.length() - 4, name.length());
                }
                int sex = patient.getEpSex();
                imvSex.setVisibility(View.VISIBLE);
                // Sex code 0 selects the male icon; every other value, including codes outside 0
                // and 1, shows the female icon.
                if (sex == 0) {
                    imvSex.setImageResource(R.mipmap.my_icon_sex_m);
                } else {
                    imvSex.setImageResource(R.mipmap.my_icon_sex_f);
                }
            } else {
                String name = user.getMobile();
                userName = name.substring(0, 3) + "****" + name.substring(name.length() - 4, name.length());
            }
            tvLogin.setText(userName);
            imvSetting.setVisibility(View.VISIBLE);
            // Removing both listeners stops a tap on the name from opening login while a user is
            // signed in.
            rlLoginStatus.setOnClickListener(null);
            tvLogin.setOnClickListener(null);
        } else {
            // INVISIBLE keeps the edit icon's space in the layout, so the header does not shift
            // between states.
            imvSetting.setVisibility(View.INVISIBLE);
            rlLoginStatus.setOnClickListener(this);
            tvLogin.setOnClickListener(this);
            tvLogin.setText(getResources().getString(R.string.please_login));
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("exit_login");
        intentFilter.addAction("change_msg_sucess");
        intentFilter.addAction("login_sucess");
        // The receiver is registered on the host activity and paired with unregisterReceiver in
        // onDestroy; the action strings must match the senders' strings exactly, spelling
        // included.
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onClick(View v) {
        // Rows that need an account check AccountHelper.isLogin at tap time and open
        // AccountActivity when it is false; the setting and online-service rows open without any
        // login check.
        switch (v.getId()) {
            case R.id.my_icon_edit://修改个人信息
                startActivity(new Intent(getActivity(), PersonMessageActivity.class));
                break;
            case R.id.rl_attention_doctor://关注的医生点击
                TCAgent.onEvent(getActivity(),"我的页面-关注医生点击");
                if (AccountHelper.isLogin()) {//判断是否已登录
                    startActivity(new Intent(getActivity(), AttentionDoctorsActivity.class));
                } else {//跳转到登录界面
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                }
                break;
            case R.id.rl_add_patient://就诊人
                TCAgent.onEvent(getActivity(),"我的页面-就诊人点击");
                if (AccountHelper.isLogin()) {
                    startActivity(new Intent(getActivity(), PatientListActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                }
                break;
            case R.id.rl_registration_record://挂号记录
                TCAgent.onEvent(getActivity(),"我的页面-挂号记录点击");
                if (AccountHelper.isLogin()) {
                    NewRegisterOrderActivity.show(getActivity(),false);
                } else {
                    startActivity(new Intent(getActivity(), AccountActivity.class));
                }
                break;
            case R.id.rl_setting://设置
                TCAgent.onEvent(getActivity(),"我的页面-设置点击");
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_common_problem://在线客服
                TCAgent.onEvent(getActivity(),"我的页面-在线客服");
                // The online service is a web page opened in ForumActivity, with the URL and the
                // ONLINE_SERVICE type passed as extras.
                Intent intent = new Intent(getContext(), ForumActivity.class);
                intent.putExtra("url", "https://clinic.kf5.example/kchat/?lang=zh_CN&active_in_iframe=1#/chatbox?search=1");
                intent.putExtra("type", ForumActivity.ONLINE_SERVICE);//在线客服
                startActivity(intent);
                break;
            // The prompt text and the header area both lead to login, but they receive clicks only
            // while their listeners are attached, which happens when logged out.
            case R.id.tv_please_login:
            case R.id.rl_login_status:
                AccountActivity.show(getActivity());
                break;
            case R.id.rl_coupon://优惠券
                TCAgent.onEvent(getActivity(),"我的页面-我的红包点击");
                //跳转到红包页面
                if (AccountHelper.isLogin()) {
                    String token = AccountHelper.getUserInfo().getTokenVal();
                    // The session token is joined onto the query string without encoding; unlike
                    // the online-service case, no type extra is passed.
                    String url = "https://hongbao.clinic.example/redCenter/getRedTakeList.action?token=" + token;
                    Intent redPacketIntent = new Intent(getContext(), ForumActivity.class);
                    redPacketIntent.putExtra("url", url);
                    startActivity(redPacketIntent);
                }else {
                    startActivity(new Intent(getActivity(),AccountActivity.class));
                }
                break;
        }
    }

    /**
     * Each action redraws the header the way initData would for that state, so the screen updates
     * without the fragment being recreated.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserInfo user;
            String userName;
            if (intent.getAction().equals("exit_login")) {
                // Logout restores the login prompt and listeners and hides the sex icon with GONE,
                // which also removes its space.
                imvSetting.setVisibility(View.INVISIBLE);
                tvLogin.setOnClickListener(MeFragment.this);
                rlLoginStatus.setOnClickListener(MeFragment.this);
                tvLogin.setText(getResources().getString(R.string.please_login));
                imvSex.setVisibility(View.GONE);
            } else if (intent.getAction().equals("change_msg_sucess")) {
                tvLogin.setOnClickListener(null);
                rlLoginStatus.setOnClickListener(null);
                // Assumes a patient record exists after a profile edit. Without a patient name,
                // the masked mobile is shown.
                user = AccountHelper.getUserInfo();
                UserInfo.Patient patient = user.getPatient();
                userName = patient.getEpName();
                if (userName == null) {
                    String name = user.getMobile();
                    userName = name.substring(0, 3) + "****" + name.substring(name.length() - 4, name.length());
                }
                // After a profile edit the sex icon is always shown and redrawn, because the sex
                // may have changed.
                imvSex.setVisibility(View.VISIBLE);
                if (patient.getEpSex() == 0) {
                    imvSex.setImageResource(R.mipmap.my_icon_sex_m);
                } else {
                    imvSex.setImageResource(R.mipmap.my_icon_sex_f);
                }
                tvLogin.setText(userName);
            } else if (intent.getAction().equals("login_sucess")) {
                // Login success repeats initData's logged-in branch; the avatar is not touched
                // here and changes only on the next onResume.
                user = AccountHelper.getUserInfo();
                if (user.getPatient() != null) {
                    UserInfo.Patient patient = user.getPatient();
                    userName = patient.getEpName();
                    if (userName == null) {
                        String name = user.getMobile();
                        userName = name.substring(0, 3) + "****" + name.substring(name.length() - 4, name.length());
                    }
                    int sex = patient.getEpSex();
                    imvSex.setVisibility(View.VISIBLE);
                    if (sex == 0) {
                        imvSex.setImageResource(R.mipmap.my_icon_sex_m);
                    } else {
                        imvSex.setImageResource(R.mipmap.my_icon_sex_f);
                    }
                } else {
                    String name = user.getMobile();
                    userName = name.substring(0, 3) + "****" + name.substring(name.length() - 4, name.length());
                }
                tvLogin.setText(userName);
                imvSetting.setVisibility(View.VISIBLE);
                rlLoginStatus.setOnClickListener(null);
                tvLogin.setOnClickListener(null);

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must stay paired with the registration in initData; the receiver keeps handling
        // broadcasts until the fragment itself is destroyed.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time the page is visible, and both
        // use the same page name.
        TCAgent.onPageStart(getActivity(), "个人中心");
        if (AccountHelper.isLogin()) {
            UserInfo user = AccountHelper.getUserInfo();
            String pathImg = user.getAvatar();
            // The placeholder and the error image are both the default avatar, so a null or failed
            // avatar path still shows a picture.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.my_pic_user)
                    .error(R.mipmap.my_pic_user)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) ;
            getImgLoader().load(pathImg).apply(options).into(mIvFace);
        } else {
            // When logged out, the default avatar replaces whatever image the view held before.
            mIvFace.setImageResource(R.mipmap.my_pic_user);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "个人中心");
    }
}
