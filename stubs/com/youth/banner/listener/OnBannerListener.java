/*
 * Stand-in for the youth banner library 1.x ( com.youth.banner.listener.OnBannerListener). Version 1.x is not served on Maven Central (2.x there is AndroidX without this API).
 * Told which page of the banner was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
