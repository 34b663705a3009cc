/*
 * Exercises the settings screen and the me tab rows around it. It covers the web page each row
 * opens, the version text, cache clearing, and the update check with and without an upgrade found.
 * It also covers the rows hidden when logged out and the password reset screen started on its own.
 * opened and settings click a view and take the activity Robolectric recorded as started, so each
 * call consumes one started intent.
 */
package com.fenrarex.user.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.RetrievePwdActivity;
import com.fenrarex.user.account.activity.SettingActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.main.activity.ForumActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.proguard.B;
import com.tencent.bugly.proguard.x;
import com.tencent.bugly.proguard.y;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AccountAppTest {

    /** The web page the click opened: its url and type. */
    private static String opened(Activity from, int id) {
        click(from, id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ForumActivity.class.getName(), intent.getComponent().getClassName());
        // The type extra defaults to 0 when absent, so a row that passes no type reads as its url
        // followed by 0.
        return intent.getStringExtra("url") + " " + intent.getIntExtra("type", 0);
    }

    private static SettingActivity settings(MainActivity main) {
        click(main, R.id.rl_setting);
        return next(main, SettingActivity.class);
    }

    @Test
    public void settingsPagesVersionAndCache() throws Exception {
        logIn();
        MainActivity main = meTab();
        assertEquals("https://clinic.kf5.example/kchat/?lang=zh_CN&active_in_iframe=1#/chatbox?search=1 4",
                opened(main, R.id.rl_common_problem));
        SettingActivity setting = settings(main);
        assertEquals("4.5.3", text(setting, R.id.tv_version));
        assertEquals("http://cn.mikecrm.com/qbmv4YN 0", opened(setting, R.id.rl_suggestion_feedback));
        assertEquals("http://mp.weixin.qq.com/s/nrEdBYAy-_FcRz8cFS45GA 0", opened(setting, R.id.rl_ezt_explain));
        assertEquals("https://mp.weixin.qq.com/s/A1r97kYE9OpLp_6iuqWL1A 0", opened(setting, R.id.rl_about_us));
        assertEquals(" http://wx.app.example/wx2017/views/fw 4", opened(setting, R.id.rl_service));

        click(setting, R.id.rl_clrear_cache);
        // Clearing shows the loading dialog at once and hides it later. Advancing the main
        // looper's clock by three seconds runs that pending work before the toast is read.
        assertTrue(setting.mLoading.isShowing());
        shadowOf(setting.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(setting.mLoading.isShowing());
        assertEquals("清除缓存成功", toast());
    }

    @Test
    public void checkForUpdates() {
        SettingActivity setting = settings(meTab());
        click(setting, R.id.rl_check_update);
        assertEquals("当前已是最新版本", toast());
        assertEquals(View.GONE, setting.findViewById(R.id.upgrade_view).getVisibility());

        // an upgrade as Bugly builds it from its strategy record
        B strategy = new B();
        strategy.j = new y();
        strategy.k = new x();
        strategy.q = new HashMap<>();
        // The feature text set next holds two lines split by a newline. The panel shows them as
        // two rows, and the second row reads the second line.
        UpgradeInfo info = new UpgradeInfo(strategy);
        info.newFeature = "更快的挂号\n新的首页";
        // Bugly hands a found upgrade to its listener (BuglyManager)
        Beta.upgradeListener.onUpgrade(0, info, true, false);
        // Once the listener has been given an upgrade, the same check shows the upgrade panel
        // instead of the up-to-date toast.
        click(setting, R.id.rl_check_update);
        View upgrade = setting.findViewById(R.id.upgrade_view);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        LinearLayout features = upgrade.findViewById(com.fenrarex.open.R.id.lay_update_info);
        assertEquals(2, features.getChildCount());
        assertEquals("新的首页", ((TextView) features.getChildAt(1).findViewById(com.fenrarex.open.R.id.tv_feature)).getText().toString());
    }

    @Test
    public void loggedOutSettingsHideAccountRows() {
        AccountHelper.logout();
        SettingActivity setting = settings(meTab());
        assertEquals(View.GONE, setting.findViewById(R.id.rl_change_pwd).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.tv_exit_login).getVisibility());
    }

    @Test
    public void retrievePwdScreenOpensWhenStarted() {
        // Built with no intent extras; setup runs create, start and resume, and the screen must
        // not finish itself without them.
        RetrievePwdActivity retrieve = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        assertFalse(retrieve.isFinishing());
        ViewGroup content = retrieve.findViewById(android.R.id.content);
        // The title is found by position, as the first child of the content view's first child, so
        // a layout that moves it breaks this check.
        assertEquals("重置密码", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
