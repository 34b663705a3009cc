/*
 * Settings screen in which each row logs an analytics event and then opens a page, shows a dialog
 * or runs a local action. Login state decides on each resume whether the account rows appear.
 * Logout clears the account, push alias, local history tables and stored sessions, broadcasts
 * exit_login and returns to AccountActivity. An update check shows an inline upgrade view when an
 * upgrade is available, and that view reports back through updateOnclick.
 */
package com.fenrarex.user.account.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.briteto.greendao.gen.AllRecordDao;
import com.briteto.greendao.gen.DepartRecordDao;
import com.briteto.greendao.gen.GreenDaoManager;
import com.fenrarex.open.bugly.manager.BuglyManager;
import com.fenrarex.open.widget.UpgradeView;
import com.fenrarex.user.R;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.base.BaseCompatActivity;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.widget.CustomAlertDialog;
import com.fenrarex.user.widget.TitleBar;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tendcloud.tenddata.TCAgent;

/**
 * 系统设置
 */
public class SettingActivity extends BaseCompatActivity implements View.OnClickListener, UpgradeView.UpdateView {

    private RelativeLayout rlChangePwd;
    private RelativeLayout rlSuggestionBack;
    private RelativeLayout rlExplain;
    private TextView tvExitLogin;
    private TitleBar titleBar;
    private View viewDivider;
    private RelativeLayout rlClearCache;
    private RelativeLayout rlCheckUpdate;
    private TextView tvVersionCode;
    private RelativeLayout rlAboutUs;
    private RelativeLayout rlService;

    /**
     * Milliseconds the loading dialog stays up after a clear-cache tap before the success toast.
     */
    private static final long DELAY_TIME = 3000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the version label once; it is not refreshed on resume.
        getVersionName();
    }

    private void initView() {
        rlChangePwd = (RelativeLayout) findViewById(R.id.rl_change_pwd);
        rlSuggestionBack = (RelativeLayout) findViewById(R.id.rl_suggestion_feedback);
        rlExplain = (RelativeLayout) findViewById(R.id.rl_ezt_explain);
        tvExitLogin = (TextView) findViewById(R.id.tv_exit_login);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        viewDivider = findViewById(R.id.view_divider);
        rlClearCache = (RelativeLayout) findViewById(R.id.rl_clrear_cache);
        rlCheckUpdate = (RelativeLayout) findViewById(R.id.rl_check_update);
        tvVersionCode = (TextView) findViewById(R.id.tv_version);
        rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
        rlService = (RelativeLayout) findViewById(R.id.rl_service);

        rlChangePwd.setOnClickListener(this);
        rlSuggestionBack.setOnClickListener(this);
        tvExitLogin.setOnClickListener(this);
        rlExplain.setOnClickListener(this);
        titleBar.setTitleBarActionListener(this);
        rlClearCache.setOnClickListener(this);
        rlCheckUpdate.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlService.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only hides the account rows when logged out; nothing here shows them again, so when
        // logged in they keep the visibility set by the layout.
        if (!AccountHelper.isLogin()) {
            rlChangePwd.setVisibility(View.GONE);
            tvExitLogin.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_change_pwd:
                // 修改密码
                TCAgent.onEvent(this, "点击修改密码");
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;

            case R.id.rl_suggestion_feedback:
                // 意见反馈
                TCAgent.onEvent(this, "点击意见反馈");
                // Each web row reuses ForumActivity and passes the page address in the url extra.
                Intent intent = new Intent(this, ForumActivity.class);
                intent.putExtra("url", "http://cn.mikecrm.com/qbmv4YN");
                startActivity(intent);
                break;

            case R.id.tv_exit_login:
                // 退出登录
                TCAgent.onEvent(this, "点击退出登录");
                // Logout runs only on the dialog's right button; the left button does nothing
                // here.
                showAlertDialog("确定退出登录", new CustomAlertDialog.OnAlertClickListener() {
                    @Override
                    public void onAlertLeftClick() {

                    }

                    @Override
                    public void onAlertRightClick() {
                        // Account state is cleared before the alias removal and the history
                        // deletion. deleteData catches its own errors, so the broadcast,
                        // navigation and session clearing still run if the database step fails.
                        AccountHelper.logout();
                        // 退出时，注销JPUSH别名
                        JPushInterface.deleteAlias(EztApplication.context(), 1);
                        deleteData();// 清空历史记录

                        // 发送退出登录成功的广播
                        sendBroadcast(new Intent("exit_login"));

                        // AccountActivity is started before the session ids and stored user are
                        // cleared, and finish closes this screen last.
                        startActivity(new Intent(SettingActivity.this, AccountActivity.class));

                        AccountHelper.setZyyfJSessionId("");
                        AccountHelper.setYd2yJSessionId("");
                        AccountHelper.clearQUser();
                        finish();
                    }
                });
                break;

            case R.id.rl_ezt_explain:
                // 使用协议说明
                TCAgent.onEvent(this, "点击协议说明");
                Intent intentExplain = new Intent(this, ForumActivity.class);
                intentExplain.putExtra("url", "http://mp.weixin.qq.com/s/nrEdBYAy-_FcRz8cFS45GA");
                startActivity(intentExplain);
                break;

            case R.id.rl_clrear_cache:
                // 清除缓存
                TCAgent.onEvent(this, "点击清除缓存");
                // Shows loading, then after DELAY_TIME (3000 ms) cancels it and shows the success
                // toast, both through the row's post queue on the main thread.
                mLoading.show();
                rlClearCache.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 延时操作
                        mLoading.cancel();
                        ToastHelper.show("清除缓存成功");
                    }
                }, DELAY_TIME);

                break;

            case R.id.rl_check_update:
                // 检查更新
                TCAgent.onEvent(this, "点击检查更新");
                checkUpdate();
                break;

            case R.id.rl_about_us:
                // 关于我们
                TCAgent.onEvent(this, "点击关于我们");
                Intent intentUs = new Intent(this, ForumActivity.class);
                intentUs.putExtra("url", "https://mp.weixin.qq.com/s/A1r97kYE9OpLp_6iuqWL1A");
                startActivity(intentUs);
                break;

            case R.id.rl_service:
                // 服务
                TCAgent.onEvent(this, "点击服务");
                Intent intentService = new Intent(this, ForumActivity.class);
                intentService.putExtra("url", " http://wx.app.example/wx2017/views/fw");
                // The type extra marks this launch as ONLINE_SERVICE for ForumActivity; the other
                // web rows leave it unset.
                intentService.putExtra("type", ForumActivity.ONLINE_SERVICE);
                startActivity(intentService);
                break;
        }
    }

    private void checkUpdate() {
        // A null UpgradeInfo means no upgrade is known, and only a toast is shown.
        UpgradeInfo info = BuglyManager.getUpgradeInfo();
        if (info != null) {
            // The upgrade view belongs to this layout; it is made visible and given this activity
            // as its listener, which links it to updateOnclick.
            UpgradeView upgradeView = (UpgradeView) findViewById(R.id.upgrade_view);
            upgradeView.setUpgradeInfo(info);
            upgradeView.setVisibility(View.VISIBLE);
            upgradeView.setUpdateListener(this);
        } else {
            ToastHelper.show("当前已是最新版本");
        }
    }

    /**
     * 获取版本名
     */
    private void getVersionName() {
        PackageManager mManager = getPackageManager();
        try {
            // Flag 0 requests only the basic package info; versionName is shown as is.
            PackageInfo info = mManager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            tvVersionCode.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除表中数据
     */
    private void deleteData() {
        try {
            // Each DAO comes from a fresh session. DepartRecord rows are deleted before AllRecord
            // rows, and if the first delete throws, the second is skipped.
            DepartRecordDao departRecordDao = GreenDaoManager.getInstance().getNewSession().getDepartRecordDao();
            departRecordDao.deleteAll();

            AllRecordDao allRecordDao = GreenDaoManager.getInstance().getNewSession().getAllRecordDao();
            allRecordDao.deleteAll();
        } catch (Exception e) {
            // Errors are logged and swallowed so logout continues.
            Log.e("MMMMM", "清空历史记录异常:" + e.getMessage());
        }
    }

    /*-----------------------------------------------------UpgradeView.UpdateView-----------------------*/
    @Override
    public void updateOnclick() {
        // Called back by the upgrade view; clears the update record kept by AccountHelper.
        AccountHelper.clearUpdateRecord();
    }
}
