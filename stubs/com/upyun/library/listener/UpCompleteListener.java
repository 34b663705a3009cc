/*
 * Stand-in for the UPYUN Android SDK 2.x ( com.upyun.library.listener.UpCompleteListener). com.upyun:upyun-android-sdk is not served on Maven Central.
 * Told on the main thread whether an upload succeeded, with the server's response body (or the
 * error text).
 */
package com.upyun.library.listener;

public interface UpCompleteListener {

    void onComplete(boolean isSuccess, String result);
}
