package com.fenrarex.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.bean.AllProvincesCityBean;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.ResultBean;
import com.fenrarex.user.net.body.LoginBody;
import com.fenrarex.user.util.MD5Util;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.EztStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app as the manifest joins it, pointed at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static EztStubServer server;

    @BeforeClass
    public static void startServer() {
        // Retrofit then hands its answers to the main looper, as it does on a device.
        System.setProperty("java.vm.name", "Dalvik");
        if (server == null) {
            server = EztStubServer.start();
        }
        System.setProperty("ezt.server.url", server.url());
        System.setProperty("ezt.upyun.url", server.url() + "/ezt-avatar");
    }

    /** Logs the seeded user (13800000000 / 123456) in through the app's own login call. */
    protected static UserInfo logIn() throws Exception {
        ResultBean<UserInfo> result = EztNetManager.create(EztApi.class)
                .login(new LoginBody().setUsername("13800000000").setPassword(MD5Util.getMD5String("123456")))
                .execute().body();
        return AccountHelper.login(result.getData());
    }

    /** The app's start with the me tab chosen. */
    protected static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        return main;
    }

    /** The screen the activity started last, created as the system would; it must be of that class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger's tap on the middle of the view, given to `within` (an ancestor, laid out): it reaches what lies there. */
    protected static void touch(View within, View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        for (View v = view; v != within; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        long t = SystemClock.uptimeMillis();
        within.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        within.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a list acts on a lifted finger a moment later
    }

    /** The views of that class in the tree below root, root included, in drawing order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Opens the region picker of that row, picks the given entries of its columns (the rest stay on their first) and submits. */
    protected static void pickRegion(Activity screen, int row, int... picks) {
        waitUntil(() -> AccountHelper.getCacheAllProvinceList() != null);
        screen.findViewById(row).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> wheels = views(picker, ListView.class);
        for (int i = 0; i < picks.length; i++) wheels.get(i).performItemClick(null, picks[i], picks[i]);
        for (TextView t : views(picker, TextView.class)) if ("完成".contentEquals(t.getText())) t.performClick();
    }

    /** A step of a test. */
    protected interface Step {
        void run() throws Exception;
    }

    /** Takes the step with the network down (requests go to a closed port of this machine) until `failed` holds. */
    protected static void networkDown(Step step, BooleanSupplier failed) throws Exception {
        System.setProperty("ezt.server.url", "http://127.0.0.1:1");
        try {
            step.run();
            waitUntil(failed);
        } finally {
            System.setProperty("ezt.server.url", server.url());
        }
    }

    /** Takes the step with a region list cached whose one city (东莞市) has no counties; the region pickers read it. */
    protected static void withACityWithoutCounties(Step step) throws Exception {
        List<AllProvincesCityBean> regions = AccountHelper.getCacheAllProvinceList(); // kept by the app between tests
        AccountHelper.saveAllProvinceList(new Gson().<List<AllProvincesCityBean>>fromJson(
                "[{\"id\": 19, \"provincename\": \"广东省\", \"citys\": [{\"id\": 1901, \"cityname\": \"东莞市\"}]}]",
                new TypeToken<List<AllProvincesCityBean>>() { }.getType()));
        try {
            step.run();
        } finally {
            AccountHelper.saveAllProvinceList(regions);
        }
    }

    /** Runs the main looper until the condition holds, waiting for answers from the server. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
