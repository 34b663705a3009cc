/*
 * Stand-in for com.baidu.mapapi.BMapManager from the Baidu Map SDK (not served on Maven Central,
 * needs native libraries). getContext() returns the context given to SDKInitializer.initialize.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    static Context context;

    public static Context getContext() {
        return context;
    }
}
