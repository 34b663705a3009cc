/*
 * Stand-in for TalkingData's analytics SDK (com.tendcloud.tenddata.TCAgent). The vendor ships it
 * as a jar only; it is not served on Maven Central. Only the calls the app makes are here, and
 * they record nothing: no analytics leave the device.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static boolean LOG_ON = false;

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
