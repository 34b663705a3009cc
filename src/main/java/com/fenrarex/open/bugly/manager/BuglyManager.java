/*
 * Sets up Bugly crash reporting and in-app upgrades once per process and exposes static helpers
 * over the Beta upgrade API. init builds the single instance. Its constructor writes Beta's static
 * settings, registers the instance as the upgrade listener and then starts Bugly. onUpgrade caches
 * the latest non-null UpgradeInfo, and getUpgradeInfo reads that cache through INSTANCE, so init
 * has to run before it.
 */
package com.fenrarex.open.bugly.manager;

import android.content.Context;
import android.os.Environment;

import com.fenrarex.open.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

public class BuglyManager implements UpgradeListener {

    public static final String TAG = "BuglyManager";

    // 腾讯开发者平台分配的appid
    private static final String APP_ID = "YOUR_BUGLY_APP_ID";

    private static final String APP_CHANNEL = "debug";
    private static BuglyManager INSTANCE = null;

    /**
     * Latest upgrade info passed to onUpgrade; null until one arrives.
     */
    private UpgradeInfo mUpgradeInfo;

    private BuglyManager(Context context) {
        // 设置是否自动初始化
        Beta.autoInit = true;
        // 设置是否自动检查升级
        Beta.autoCheckUpgrade = true;
        // 设置升级检查周期
        Beta.upgradeCheckPeriod = 5L;
        // 设置启动延时为3s
        Beta.initDelay = 3 * 1000L;
        // 设置通知栏大图标，largeIconId为项目中的图片资源；
        Beta.largeIconId = R.mipmap.ic_launcher;
        // 设置状态栏小图标，smallIconId为项目中的图片资源Id;
        Beta.smallIconId = R.mipmap.ic_launcher;
        // 设置更新弹窗默认展示的banner，defaultBannerId为项目中的图片资源Id;
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        // 设置sd卡的Download为更新资源保存目录, 后续更新资源会保存在此目录，需要在manifest中添加WRITE_EXTERNAL_STORAGE权限；
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // 设置更新状态回调接口
        Beta.upgradeListener = this;
        // 设置是否显示弹窗中的apk信息
        Beta.showInterruptedStrategy = true;

        // The Beta fields above are all written before Bugly.init is called with this strategy,
        // which carries the channel name.
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel(APP_CHANNEL);
        Bugly.init(context, APP_ID, true, strategy);
    }

    public static void init(Context context) {
        // The null check is repeated inside the lock so only the first call, with its context,
        // creates the instance; later calls return without effect.
        if (INSTANCE == null) {
            synchronized (BuglyManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BuglyManager(context);
                }
            }
        }
    }

    /**
     * bugly升级回调
     *
     * @param ret
     * @param upgradeInfo
     * @param isManual
     * @param isSilence
     */
    @Override
    public void onUpgrade(int ret, UpgradeInfo upgradeInfo, boolean isManual, boolean isSilence) {
        // A null info keeps the earlier cached value instead of wiping it.
        if (upgradeInfo != null) {
            INSTANCE.mUpgradeInfo = upgradeInfo;
        }
    }

    /** 获取升级信息 */
    public static UpgradeInfo getUpgradeInfo() {
        // Prefers the info cached from the callback and falls back to asking Beta directly when
        // nothing has been cached yet.
        UpgradeInfo info = INSTANCE.mUpgradeInfo;
        if (info != null) {
            return info;
        }
        return Beta.getUpgradeInfo();
    }

    /** 开始下载 */
    public static DownloadTask startDownload() {
        // Returns Beta's download task; UpgradeView keeps it and registers itself as its listener.
        return Beta.startDownload();
    }

    /** 取消下载 */
    public static void cancelDownload() {
        Beta.cancelDownload();
    }

    /** 获取下载任务 */
    public static DownloadTask getDownloadTask() {
        return Beta.getStrategyTask();
    }
}
