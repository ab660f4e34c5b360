/*
 * Adds a driver number to the base coordinate. The four-argument constructor hands latitude,
 * longitude and altitude to the superclass and keeps only the number here.
 */
package com.quaremex.etaxi.message.common;

/**
 * carry driver geo coordinate between mobiles and server
 */
public class DriverGeoCoordinate extends GeoCoordinate
{

	private String driverNumber;

	/**
	 * Leaves the driver number null and the inherited values as the superclass's empty constructor
	 * sets them.
	 */
	public DriverGeoCoordinate()
	{
	}

	public DriverGeoCoordinate(Double latitude, Double longitude, Double altitude, String driverNumber)
	{
		super(latitude, longitude, altitude);
		this.driverNumber = driverNumber;
	}

	public String getDriverNumber()
	{
		return driverNumber;
	}

	public void setDriverNumber(String driverNumber)
	{
		this.driverNumber = driverNumber;
	}
}
