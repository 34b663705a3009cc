/*
 * Stand-in for Baidu Mobile Stats (com.baidu.mobstat.StatService). The jar on Maven Central
 * (mtj-sdk 4.0.7.6) fails bytecode verification on the JVM, so it cannot run under Robolectric.
 * Records nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void start(Context context) {
    }
}
