/*
 * Stand-in for com.baidu.mapapi.model.LatLng from the Baidu Map SDK (not served on Maven
 * Central). A point given in degrees, latitude first.
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
