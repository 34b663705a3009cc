/*
 * Checks how the app's network layer handles an expired session, no connectivity, empty result
 * pages and a request sent to a fixed host. The tests go through EztApi calls built by
 * EztNetManager, real activities run under Robolectric, and a presenter whose view is a proxy that
 * records the names of the methods called on it. The @Before step points the app's static context
 * at the test's application.
 */
package com.fenrarex.user.net;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.fenrarex.user.AppTest;
import com.fenrarex.user.R;
import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.application.EztApplication;
import com.fenrarex.user.main.MainActivity;
import com.fenrarex.user.main.activity.PopularDepartmentActivity;
import com.fenrarex.user.main.contract.AppointMsgContract;
import com.fenrarex.user.main.presenter.AppointMsgPresenter;
import com.fenrarex.user.qyi.bean.GetOrderListUrlResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkRulesTest extends AppTest {

    /** As in a fresh process, the app's static context is this test's application. */
    @Before
    public void freshContext() {
        // Reflection sets the private static field directly, so any code that reads it gets this
        // test's application.
        ReflectionHelpers.setStaticField(EztApplication.class, "mApplicationContext", RuntimeEnvironment.getApplication());
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensTheLogin() throws Exception {
        String token = logIn().getTokenVal();
        // the server forgets the session (it expired); the app still holds the token
        EztNetManager.create(EztApi.class).callLoginOut(token).execute();
        // Starting the main screen makes requests with the stale token the app still holds.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The app logs the user out by itself once the server rejects the token.
        waitUntil(() -> !AccountHelper.isLogin());
        Intent next; // (the start also asks for permissions)
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The login is started from the application context, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK, as Android requires when starting an activity outside an
        // activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withoutNetworkTheScreenShowsTheNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Two cases: no active network at all (null), and a wifi network reported as disconnected.
        for (NetworkInfo none : new NetworkInfo[]{null, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)}) {
            shadowOf(cm).setActiveNetworkInfo(none);
            // Clears earlier toasts so that the check below sees only this round's toast.
            ShadowToast.reset();
            PopularDepartmentActivity activity = Robolectric.buildActivity(PopularDepartmentActivity.class).setup().get();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_not_available_hint), ShadowToast.getTextOfLatestToast());
            // No request is made, so the department grid stays empty.
            assertEquals(0, ((GridView) activity.findViewById(R.id.gridView_depart)).getCount());
        }
    }

    @Test
    public void anEmptyFirstPageShowsTheBlankStateAndAnEmptyLaterPageEndsTheList() throws Exception {
        logIn();
        // A copy-on-write list can take appends from another thread while the test reads it.
        List<String> calls = new CopyOnWriteArrayList<>();
        // Each call on the proxy view is recorded by method name and returns null, which is enough
        // for a view whose methods are called only for their effect.
        AppointMsgContract.View view = (AppointMsgContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AppointMsgContract.View.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
        AppointMsgPresenter presenter = AppointMsgPresenter.init(view);
        // An empty page 1 must lead to showDataBlank.
        presenter.getMsgList(1, 10);
        waitUntil(() -> calls.contains("showDataBlank"));
        // An empty later page must lead to showLoadOut instead.
        presenter.getMsgList(2, 10);
        waitUntil(() -> calls.contains("showLoadOut"));
        // The blank state appeared only once, for page 1, and no success callback was made for
        // either page.
        assertEquals(1, Collections.frequency(calls, "showDataBlank"));
        assertFalse(calls.contains("showMsgListSuccess"));
    }

    @Test
    public void theServerSettingSendsAFixedHostsRequestToTheLocalServer() throws Exception {
        Response<GetOrderListUrlResult> response = EztNetManager.create(EztApi.class)
                .callOrderListUrl("http://203.0.113.10/qyiweb/getOrderListUrl", Collections.singletonMap("channelId", 2))
                .execute();
        // raw().request() is the request as finally sent, so this shows that the fixed host in the
        // URL was replaced by the local server's.
        assertEquals(server.url() + "/qyiweb/getOrderListUrl", response.raw().request().url().toString());
        assertEquals(1, response.body().getCode());
        // The URLs returned in the body also point at the local server.
        assertTrue(response.body().getData().getZyyfOrder().getConfigUrl().startsWith(server.url()));
    }
}
