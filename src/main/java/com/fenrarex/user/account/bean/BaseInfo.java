package com.fenrarex.user.account.bean;

/**
 * Locally cached state: the last known location (0 = unknown) and the city the user chose.
 */
public class BaseInfo {

    private double latitude;
    private double longitude;
    private String choseCity;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getChoseCity() {
        return choseCity;
    }

    public void setChoseCity(String choseCity) {
        this.choseCity = choseCity;
    }
}
