package com.fenrarex.user.account;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrarex.user.AppTest;
import com.fenrarex.user.account.helper.AccountHelper;
import com.fenrarex.user.net.EztApi;
import com.fenrarex.user.net.EztNetManager;
import com.fenrarex.user.net.body.CaptchaBody;
import com.fenrarex.user.net.body.LoginBody;
import com.fenrarex.user.net.body.RegisterBody;
import com.fenrarex.user.util.MD5Util;

import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;


/** The account screens as the app joins them: the me tab, then the screens it starts. */
abstract class AccountAppTest extends AppTest {

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return okio.Okio.buffer(okio.Okio.source(in)).readByteArray();
        }
    }

    /** The picture code the user reads off the screen, once Glide has loaded that picture from the stand-in. */
    static String shownCode(Activity a, int picture, String phone) {
        ImageView image = a.findViewById(picture);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        return server.lastImageCode(phone);
    }

    /** A picture code fetched here from the stand-in, for the calls made without a screen. */
    static String imageCode(String phone) throws Exception {
        get(server.url() + "/mc/api/v5/randomCode/imageCode.do?mobile=" + phone);
        return server.lastImageCode(phone);
    }

    /** An account made through the app's own calls, as the register page makes it. */
    static void newUser(String phone, String pwd) throws Exception {
        EztApi api = EztNetManager.create(EztApi.class);
        api.callCaptcha(new CaptchaBody().setMobile(phone).setHosId("0").setType(1).setImageCode(imageCode(phone))).execute();
        api.register(new RegisterBody().setMobile(phone).setPassword(MD5Util.getMD5String(pwd)).setVcode(server.lastCode(phone))).execute();
    }

    /** Logs that user in through the app's own login call, as AppTest.logIn() does the seeded one. */
    static void logInAs(String phone, String pwd) throws Exception {
        AccountHelper.login(EztNetManager.create(EztApi.class)
                .login(new LoginBody().setUsername(phone).setPassword(MD5Util.getMD5String(pwd))).execute().body().getData());
    }
}
