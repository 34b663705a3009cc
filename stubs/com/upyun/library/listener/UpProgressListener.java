/*
 * Stand-in for the UPYUN Android SDK 2.x ( com.upyun.library.listener.UpProgressListener). com.upyun:upyun-android-sdk is not served on Maven Central.
 * Told on the main thread how many bytes of an upload have been sent.
 */
package com.upyun.library.listener;

public interface UpProgressListener {

    void onRequestProgress(long bytesWrite, long contentLength);
}
