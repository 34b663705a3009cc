/*
 * Keeps one in-memory access token backed by a JSON string in a private SharedPreferences file.
 * init must run before any static method, since each of them dereferences INSTANCE and would throw
 * a NullPointerException otherwise. Saving updates the cached token and then persists it with an
 * asynchronous apply. Reading goes back to storage only while the cached token is null.
 */
package com.fenrarex.user.wxapi.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;

import com.fenrarex.user.wxapi.bean.AccessTokenBean;
import com.google.gson.Gson;

/**
 * 登录助手
 */
public class WxAccountHelper {
    @SuppressLint("StaticFieldLeak")
    private static WxAccountHelper INSTANCE;

    private Application mApplication;

    /**
     * Cached token, null until it is loaded or when nothing is stored.
     */
    private AccessTokenBean mAccessToken;

    /**
     * Name of the preferences file; ACCESS_TOKEN_KEY is the key of the JSON string inside it.
     */
    private static final String ACCESS_TOKEN = "accesss_token";
    private static final String ACCESS_TOKEN_KEY = "accesss_token_key";

    private WxAccountHelper(Application application) {
        mApplication = application;
    }

    /**
     * 初始化
     */
    public static void init(Application application) {
        // Double-checked locking: the outer check skips the lock once the instance exists, so
        // later calls with another Application are ignored.
        if (INSTANCE == null) {
            synchronized (WxAccountHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WxAccountHelper(application);

                    // 初始化时，获取token
                    INSTANCE.getCacheAccessToken();
                }
            }
        }
    }

    /**
     * 保存用户Token信息
     */
    public static AccessTokenBean save(AccessTokenBean AccessTokenBean) {

        // Returns the same object it was given, after it has been cached and persisted.
        INSTANCE.saveTokenBean(AccessTokenBean);
        return AccessTokenBean;
    }

    /**
     * 更新token
     */
    public static void updateAccesstoken(AccessTokenBean accessTokenBean) {
        INSTANCE.saveTokenBean(accessTokenBean);

    }


    /**
     * 获取用户Token信息
     */
    public static AccessTokenBean getAccessToken() {
        // If a token is already cached, it is returned without re-reading storage.
        INSTANCE.getCacheAccessToken();
        return INSTANCE.mAccessToken;
    }

    /**
     * 读取本地存储的用户的Token信息
     */
    private void getCacheAccessToken() {
        // A non-null cached token is kept as is, and preferences are read only when it is null.
        AccessTokenBean accessToken = INSTANCE.mAccessToken;
        if (accessToken == null) {
            String accessTokenJson = INSTANCE.mApplication.getSharedPreferences(ACCESS_TOKEN, Context.MODE_PRIVATE)
                    .getString(ACCESS_TOKEN_KEY, null);
            // A missing or empty string leaves the token null.
            if (!TextUtils.isEmpty(accessTokenJson)) {
                Gson gson = new Gson();
                accessToken = gson.fromJson(accessTokenJson, AccessTokenBean.class);
            } else {
                accessToken = null;
            }
        }
        INSTANCE.mAccessToken = accessToken;
    }

    /**
     * 保存Save用户Token信息
     */
    private void saveTokenBean(AccessTokenBean accessTokenBean) {
        // The cache is updated at once, before the disk write that apply performs in the
        // background.
        INSTANCE.mAccessToken = accessTokenBean;
        SharedPreferences.Editor editor = getEditor(ACCESS_TOKEN);
        Gson gson = new Gson();
        String accessTokenJson = gson.toJson(accessTokenBean);
        editor.putString(ACCESS_TOKEN_KEY, accessTokenJson);
        doApply(editor);
    }

    /**
     * @Desc 清除accessToken
     */
    private void clearAccessToken() {
        // clear() empties the whole token preferences file, not just ACCESS_TOKEN_KEY.
        mAccessToken = null;
        SharedPreferences.Editor editor = getEditor(ACCESS_TOKEN);
        editor.clear();
        doApply(editor);
    }

    /**
     * 提交Token信息
     */
    private void doApply(SharedPreferences.Editor editor) {
        // Uses apply rather than commit, so the in-memory preferences change immediately and the
        // disk write happens asynchronously.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 获取SharedPreferences.Editor
     */
    private SharedPreferences.Editor getEditor(String preferencesName) {
        // Each call returns a new editor on the named file, and its edits take effect only after
        // doApply.
        SharedPreferences preferences = mApplication.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return preferences.edit();
    }

}
