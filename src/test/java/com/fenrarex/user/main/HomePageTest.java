/*
 * Robolectric tests of the main activity's home list, built on MainScreenTest. They cover what it
 * shows from the server, what it keeps and shows offline, the city picker and the prompt to switch
 * to a located city, and which page each banner, tile and news row opens. Going offline means
 * clearing the active network in the ConnectivityManager shadow and building a new MainActivity. A
 * device position is faked through three system properties set by locate and cleared after every
 * test by noPosition. Pages open in ForumActivity, and assertPage checks them through the URL its
 * WebView last loaded.
 */
package com.fenrarex.user.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.briteto.greendao.gen.GreenDaoManager;
import com.fenrarex.user.main.activity.ForumActivity;
import com.fenrarex.user.main.activity.SearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends MainScreenTest {

    @Test
    public void homePageShowsServerDataKeepsItOfflineAndRefreshes() {
        AccountHelper.logout();
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The banner view's first child is its ViewPager, holding 2 banners.
        ViewPager banners = (ViewPager) ((ViewGroup) row(list, 0).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        StringBuilder shown = new StringBuilder();
        // Row 0 is the banner; the texts of every later row are joined, each text followed by |.
        for (int i = 1; i < HOME_ROWS; i++) {
            shown.append(texts(row(list, i)));
        }
        // startsWith leaves the tail free; the message argument shows the full text on failure.
        assertTrue(shown.toString(), shown.toString().startsWith("按医院|按科室|按疾病|名专家|热门科室|更多|心内科|消化内科|呼吸内科|骨科|小儿内科|妇科|眼科|耳鼻喉科|资讯|更多|春季如何预防感冒|健康资讯|"));
        // Row 14 is the tile row that has the left_top view.
        assertTrue(row(list, 14).findViewById(R.id.left_top) != null);

        // Offline, the next start shows the cached banners and departments (news are not cached).
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored below.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cached = offline.findViewById(R.id.recycler_view);
        // HOME_ROWS - 4: the uncached rows are left out.
        waitUntil(() -> cached.getAdapter().getItemCount() == HOME_ROWS - 4);
        // Starting without a network also shows this toast.
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((ViewPager) ((ViewGroup) row(cached, 0).findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());

        // Back online, pulling the list down reloads it from the server.
        shadowOf(cm).setActiveNetworkInfo(network);
        ((SmartRefreshLayout) offline.findViewById(R.id.refresher)).autoRefresh();
        // A full count again means the reload replaced the cached list.
        waitUntil(() -> cached.getAdapter().getItemCount() == HOME_ROWS);
    }

    @Test
    public void cityPickerOffersTheAppointCitiesAndTheChoiceIsUsed() {
        AccountHelper.logout();
        MainActivity activity = startMain();
        activity.findViewById(R.id.tv_city).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // No position was reported, so the current city reads as a failure.
        assertEquals("定位失败", ((TextView) popup.findViewById(R.id.tv_current_city)).getText().toString());
        ViewGroup cities = popup.findViewById(R.id.lay_flow_city_interval);
        // Three cities; index 1, 北京市, is chosen next.
        assertEquals("天津市|北京市|石家庄市|", texts(cities));
        cities.getChildAt(1).performClick();
        waitUntil(() -> "北京".equals(text(activity, R.id.tv_city)));
        // The title drops the 市, while the cached choice keeps the full name.
        assertEquals("北京市", AccountHelper.getCacheBaseInfo().getChoseCity());

        activity.findViewById(R.id.ll_bg_search).performClick();
        Intent search = next(activity);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is started with CITY set to 1 after 北京市 was chosen.
        assertEquals(1, search.getIntExtra("CITY", 0));
    }

    @Test
    public void locatedCityIsOfferedUntilACityIsChosen() {
        AccountHelper.logout();
        // Located in 石家庄; starting the main screen then offers to switch to it.
        locate("38.05", "114.52", "石家庄市");
        MainActivity activity = startMain();
        // The prompt may appear after setup, hence the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否切换到石家庄市", ((TextView) dialog.findViewById(R.id.tv_custom_alert_content)).getText().toString());
        dialog.findViewById(R.id.tv_custom_alert_right).performClick();
        waitUntil(() -> "石家庄".equals(text(activity, R.id.tv_city)));
        // Accepting also stores the position.
        assertEquals(38.05, AccountHelper.getCacheBaseInfo().getLatitude(), 0.001);

        MainActivity again = startMain();
        assertEquals("石家庄", text(again, R.id.tv_city));
        // The latest dialog is still the one dismissed above: the second start prompts no more.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        again.findViewById(R.id.tv_city).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup now reports the located city in place of the failure text.
        assertEquals("石家庄市", ((TextView) popup.findViewById(R.id.tv_current_city)).getText().toString());
    }

    @Test
    public void aPositionInTheChosenCityIsKeptWithoutTheDialog() {
        AccountHelper.logout();
        // A position in 天津市; startMain alone must store its latitude.
        locate("39.154", "117.196", "天津市");
        startMain();
        assertEquals(39.154, AccountHelper.getCacheBaseInfo().getLatitude(), 0.001);
    }

    @Test
    public void theDepartmentsShowBeforeThePictures() {
        // Started once while logged in, so the departments and pictures reach the cache.
        startMain();
        // departments cached, pictures not: their reply has not come (or never came)
        GreenDaoManager.getInstance().getNewSession().getBannerPictureDao().deleteAll();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == HOME_ROWS - 5);   // no pictures' row, no news
        // With the pictures row gone as well, the last row, HOME_ROWS - 6, is the eighth
        // department.
        assertEquals("耳鼻喉科|", texts(row(list, HOME_ROWS - 6)));
    }

    @Test
    public void bannersTilesAndNewsOpenTheirPage() throws Exception {
        AccountHelper.logout();
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ViewGroup banners = (ViewGroup) ((ViewGroup) row(list, 0).findViewById(R.id.banner)).getChildAt(0);
        banners.getChildAt(0).performClick();
        // The first banner opens its page as is.
        assertPage(activity, server.url() + "/pages/top1");
        banners.getChildAt(1).performClick();
        // Logged out, the second banner leads to the account screen instead of its page.
        assertEquals(AccountActivity.class.getName(), next(activity).getComponent().getClassName());
        logIn();
        banners.getChildAt(1).performClick();
        // Logged in, its page gets the session token appended.
        assertPage(activity, server.url() + "/pages/top2?token=" + AccountHelper.getUserInfo().getTokenVal());
        row(list, 14).findViewById(R.id.right).performClick();
        assertPage(activity, server.url() + "/pages/tile3");
        // Row 16 is a news item; its intent carries type 2 and is peeked, so assertPage can still
        // take it.
        row(list, 16).performClick();
        assertEquals(2, shadowOf(activity).peekNextStartedActivity().getIntExtra("type", 0));
        assertPage(activity, server.url() + "/pages/news/1");
    }

    /** The position the device reports, for this test only. */
    private static void locate(String lat, String lng, String city) {
        // The keys must match those noPosition clears.
        System.setProperty("ezt.location.lat", lat);
        System.setProperty("ezt.location.lng", lng);
        System.setProperty("ezt.location.city", city);
    }

    @After
    public void noPosition() {
        // Cleared after each test, so a position set by one test does not reach the next.
        System.clearProperty("ezt.location.lat");
        System.clearProperty("ezt.location.lng");
        System.clearProperty("ezt.location.city");
    }

    private static void assertPage(Activity from, String url) {
        // Takes the next started intent, checks that it targets ForumActivity, then builds that
        // activity from it to read the URL its WebView loaded.
        Intent intent = next(from);
        assertEquals(ForumActivity.class.getName(), intent.getComponent().getClassName());
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) forum.findViewById(R.id.forum_webview)).getLastLoadedUrl());
    }
}
