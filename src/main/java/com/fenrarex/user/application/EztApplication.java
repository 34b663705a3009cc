/*
 * Sets up the whole process once in onCreate, initializing the account, WeChat account and toast
 * helpers, logging, the database manager, location, maps, crash reporting, the WeChat API,
 * analytics, push and statistics. It also routes Glide's URL loads through the OkHttp client in
 * ServerSetting.CLIENT and installs a default pull-to-refresh header and footer. Other screens
 * read the static state it holds: the application instance behind context(), the WeChat API handle
 * and a shared filter bean.
 */
package com.fenrarex.user.application;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mobstat.StatService;
import com.briteto.greendao.gen.GreenDaoManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.fenrarex.open.bugly.manager.BuglyManager;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.helper.ToastHelper;
import com.fenrarex.user.net.ServerSetting;
import com.fenrarex.user.qyi.bean.QYiDutySourceBean;
import com.fenrarex.user.service.LocationService;
import com.fenrarex.user.wxapi.helper.WxAccountHelper;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.io.InputStream;

public class EztApplication extends Application {

    /**
     * Set once in onCreate; context() returns null until then.
     */
    private static EztApplication mApplicationContext = null;
    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Created in registToWX. Screens such as the hospital page call isWXAppInstalled on it, so it
     * is usable only after onCreate has run.
     */
    public static IWXAPI mWxApi;
    /**
     * A single instance shared across the process, so filter choices carry over between screens
     * until the process ends.
     */
    public static QYiDutySourceBean qYiDutySourceBean = new QYiDutySourceBean();//q医界面筛选条件bean


    @Override
    public void onCreate() {
        super.onCreate();
        AccountHelper.init(this);
        WxAccountHelper.init(this);
        ToastHelper.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Must come before BuglyManager.init, which is passed this field.
        if (mApplicationContext == null) {
            mApplicationContext = (EztApplication) getApplicationContext();
        }
        //GreenDao
        GreenDaoManager.getInstance();
        //百度定位
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
        //Bugly
        BuglyManager.init(mApplicationContext);
        //初始化微信api
        registToWX();
        // Logging is switched on before init so the analytics library logs from its start, and
        // uncaught exceptions are then reported as well.
        TCAgent.LOG_ON = true;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        //设置调试模式
        JPushInterface.setDebugMode(false);
        //初始化
        JPushInterface.init(this);

        //百度统计
        StatService.start(this);

        //图片也走服务器设置 (ezt.server.url)
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ServerSetting.CLIENT));

        //下拉刷新
        initRefresher();

        //上拉加载
        initFooter();
    }

    /**
     * Registers a global creator so that any SmartRefreshLayout built later without a header of
     * its own gets a ClassicsHeader; it has to run before the first such layout is created.
     */
    private void initRefresher() {
        //全局设置默认刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
    }

    /**
     * Does the same for the load-more footer, which becomes a ClassicsFooter.
     */
    private void initFooter() {
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context);
            }
        });
    }

    public static Context context() {
        return mApplicationContext;
    }

    /**
     * Creates the API handle and then registers the app id with WeChat; both calls must use the
     * same id.
     */
    private void registToWX() {
        //微信 appid
        mWxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        //将该app注册到微信
        mWxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
