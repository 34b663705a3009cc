/*
 * Checks that a token the server rejects ends the session: opening the me tab with an unknown
 * cached token logs the user out and starts the login screen.
 */
package com.fenrarex.user.account;

import android.content.Intent;

import com.fenrarex.user.account.activity.AccountActivity;
import com.fenrarex.user.account.bean.UserInfo;
import com.fenrarex.user.account.helper.AccountHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alone in its class: ResponseCallback starts the login screen from EztApplication.context(),
 * which is the application of the class's first test.
 */
public class SessionExpiryTest extends AccountAppTest {

    @Test
    public void aTokenTheServerDoesNotKnowLogsOut() throws Exception {
        UserInfo user = logIn();
        user.setTokenVal("unknown-token");
        AccountHelper.updateUserInfoCache(user);
        meTab();
        waitUntil(() -> !AccountHelper.isLogin());
        Intent login;
        // Started intents without a component are skipped; if the queue runs dry first, login is
        // null and the test fails with a NullPointerException.
        do {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (login.getComponent() == null);
        assertEquals(AccountActivity.class.getName(), login.getComponent().getClassName());
    }
}
