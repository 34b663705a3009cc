/*
 * Stand-in for the Baidu Map SDK entry point (com.baidu.mapapi.SDKInitializer). The Baidu LBS
 * SDK is not served on Maven Central and needs native libraries. initialize keeps the context,
 * which BMapManager.getContext() hands back.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }
}
