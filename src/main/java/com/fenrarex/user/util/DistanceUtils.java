package com.fenrarex.user.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class DistanceUtils {

	/**
	 * 获取两点之间的距离,返回千米单位的距离
	 * @param lon1
	 * @param lat1
	 * @param lon2
	 * @param lat2
	 * @return
	 */
	public static double getDistance(double lon1,double lat1,double lon2,double lat2){
		// LatLng takes latitude first, the reverse of this method's parameter order. The result is
		// in metres, so 2500 becomes 2.5 km.
		double distance=DistanceUtil.getDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
		return distance/1000;
	}
}
