/*
 * Stand-in for com.baidu.location.BDLocationListener from the Baidu location SDK (not served on
 * Maven Central, needs native libraries). The app implements both callbacks.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
