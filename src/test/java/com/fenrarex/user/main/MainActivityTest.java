/*
 * Exercises the main activity under Robolectric: the home tab at launch, the start-up version
 * check, the news tab reached from a home row, and the shop tab. Each test builds MainActivity,
 * either directly or through startMain, which also waits for the seeded home list to fill. It then
 * drives views by id and reads the results from Robolectric shadows of toasts, log lines, web
 * views and started activities. The helper newsList finds one tab's list inside the news fragment
 * by its newstypeId argument.
 */
package com.fenrarex.user.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.fenrarex.user.R;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.main.fragment.HomePageFragment;
import com.fenrarex.user.main.fragment.NewsFragment;
import com.fenrarex.user.main.fragment.ShopFragment;
import com.fenrarex.user.widget.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends MainScreenTest {

    @Test
    public void appStartsOnTheHomeTab() {
        // Confirms that Robolectric created the app's own application class rather than a default
        // one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof EztApplication);
        // setup() runs the activity through create, start and resume, so its first fragment is
        // already committed into fl_main_content.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content) instanceof HomePageFragment);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_home)).isChecked());
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The home list fills asynchronously, so the test waits until the adapter is set and holds
        // more than three rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
    }

    @Test
    public void versionCheckAtStartTellsOfANewerVersionOnly() throws Exception {
        startMain();
        // The pause and the idle main looper let any toast posted by the version check appear
        // before the null check, so a null toast means no notice was shown for the installed
        // version.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo installed = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // Reinstalling the package with versionCode 0 makes the installed version older than the
        // one the check receives, so the second start must toast the notice naming 1.0.0.
        installed.versionCode = 0;
        shadowOf(pm).installPackage(installed);
        startMain();
        waitUntil(() -> "发现新版本 1.0.0".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newsMoreOpensTheNewsTabWithATabPerType() {
        MainActivity activity = startMain();
        // Row 15 is the title of the news section: banner 0, entries 1–4, title 5, departments
        // 6–13, tiles 14, title 15, news 16–18.
        row((RecyclerView) activity.findViewById(R.id.recycler_view), 15).findViewById(R.id.tv_more).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_news)).isChecked());
        TabLayout tabs = activity.findViewById(R.id.tl_news);
        // The tabs come from the loaded news types, so the test waits until all three exist.
        waitUntil(() -> tabs.getTabCount() == 3);
        // Joining the labels with "|" checks their text and their order in one assertion.
        assertEquals("健康资讯|就医指南|医院动态", tabs.getTabAt(0).getText() + "|" + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        RecyclerView first = newsList(activity, 1);
        // Row 4, the last of the five, is the end-of-list footer, and its only text is the
        // no-more-data line.
        waitUntil(() -> first.getAdapter().getItemCount() == 5);
        assertEquals("没有更多数据了|", texts(row(first, 4)));
        // Selecting the third tab shows the fragment for type 3, which newsList can then find.
        tabs.getTabAt(2).select();
        RecyclerView third = newsList(activity, 3);
        waitUntil(() -> third.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(third, 0)).startsWith("第一中心医院新院区启用|"));
        row(third, 0).performClick();
        // next skips any permission-request intents, so this is the screen the row click opened.
        Intent page = next(activity);
        assertEquals(ForumActivity.class.getName(), page.getComponent().getClassName());
        // The extras carry the news page URL on the test server and the type value 2.
        assertEquals(server.url() + "/pages/news/5", page.getStringExtra("url"));
        assertEquals(2, page.getIntExtra("type", 0));
    }

    @Test
    public void shopTabShowsTheShopOfItsTypeAndBackLeaves() throws Exception {
        MainActivity activity = startMain();
        logIn();
        // The test logs in before opening the shop tab, so the shop's log-in request has a user to
        // send.
        activity.findViewById(R.id.rb_shop).performClick();
        assertEquals("医指通商城", ((TitleBar) activity.findViewById(R.id.title_bar)).getTitle());
        assertEquals("https://shop.example/home", shadowOf((WebView) activity.findViewById(R.id.forum_webview)).getLastLoadedUrl());
        // the logged-in user's shop log-in is sent, and the shop answers it
        waitUntil(() -> ShadowLog.getLogsForTag("RetrofitLog").stream().anyMatch(log -> log.msg.contains("<-- 200") && log.msg.contains("youzan/login.do")));
        // Calling initShopFragment directly with HEALTH_SECRETARY switches the tab to the other
        // shop type: the title changes, and rb_shop stays checked.
        activity.initShopFragment(ShopFragment.HEALTH_SECRETARY);
        assertEquals("健康秘书", ((TitleBar) activity.findViewById(R.id.title_bar)).getTitle());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_shop)).isChecked());
        // Back from the shop tab finishes the activity instead of returning to another tab.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The list of the news tab of that type. */
    private static RecyclerView newsList(MainActivity activity, int type) {
        // The news tab puts a NewsFragment into the content container; the cast fails if any other
        // tab is showing.
        NewsFragment news = (NewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        // The child fragment manager lists only the tab fragments that have been added so far.
        for (Fragment tab : news.getChildFragmentManager().getFragments()) {
            if (tab.getArguments().getInt("newstypeId") == type) {
                return tab.getView().findViewById(R.id.recycler);
            }
        }
        // When no tab has that type, the test fails and the message names the missing type.
        throw new AssertionError("no tab of type " + type);
    }
}
