/*
 * Great-circle distance in meters between two latitude/longitude pairs given in degrees, computed
 * with the haversine formula.
 */
package com.galbevio.util;

public final class DistanceCalculator {

	public static final double LATITUDE_DEGREE_IN_METERS = 111194.926644566;

	public static final double distance_between(double lat_a, double lng_a,
			double lat_b, double lng_b) {
		// Radius in kilometers; the final *1000 turns the result into meters. Two points one
		// degree of latitude apart give c ≈ 0.017453 and about 111,319 m.
		double earthRadius = 6378.137;
		double dLat = lat_b * Math.PI / 180 - lat_a * Math.PI / 180;
		double dLng = lng_b * Math.PI / 180 - lng_a * Math.PI / 180;
		double sindLat = Math.sin(dLat / 2);
		double sindLng = Math.sin(dLng / 2);
		double a = Math.pow(sindLat, 2)
				+ Math.pow(sindLng, 2) * Math.cos(lat_a * Math.PI / 180)
				* Math.cos(lat_b * Math.PI / 180) ;
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		return earthRadius * c * 1000;
	}

	/**
	 * calculates the distance between two locations in m
	 */
	public static final double calculateDistances(double LatA, double LngA,
			double LatB, double LngB) {

		return distance_between(LatA, LngA, LatB, LngB);
	}
}
