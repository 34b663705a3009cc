/*
 * Holds the coordinate type names used for location requests, and a public, non-final array of
 * five weight values that any caller can change.
 */
package com.fenrarex.user.service;

public class Utils {
	/**
	 * 系统定位方式
	 * */
	public static final String CoorType_BD09MC = "bd09";
	public static final String CoorType_GCJ02 = "gcj02";
	public static final String CoorType_BD09LL = "bd09ll";
	public static float[] EARTH_WEIGHT = {0.1f,0.2f,0.4f,0.6f,0.8f};
}
