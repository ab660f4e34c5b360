package com.quaremex.etaxi.message.common;

/**
 * geo coordinate carried between mobiles and server; DriverGeoCoordinate adds the driver number
 */
public class GeoCoordinate
{
	private Double latitude;
	private Double longitude;
	private Double altitude;

	public GeoCoordinate()
	{
	}

	public GeoCoordinate(Double latitude, Double longitude, Double altitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}
}
