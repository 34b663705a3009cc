/*
 * Stand-in for the JPush Android SDK (cn.jpush.android.api.JPushInterface). JPush is not served
 * on Maven Central and needs its native push service. It takes the app's init and alias calls
 * and delivers nothing by itself; a push arrives only as a broadcast with ACTION_MESSAGE_RECEIVED.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
