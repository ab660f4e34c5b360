/*
 * Serializable position sample whose public, mutable fields carry ids, a time, coordinates,
 * movement figures, a driver status and free text. Every field is an object type, so any may be
 * null; the empty constructor leaves all of them null.
 */
package com.galbevio.object;

import com.galbevio.enums.DriverStatus;

import java.io.Serializable;
import java.util.Date;

public class PositionLogData implements Serializable{

	public String companyId;
	public String driverId;
	public Long time;
	public Double latitude;
	public Double longitude;
	public String driveId;
	public DriverStatus driverStatus;
	public String extra;
	public Double price;
	public Double distance;
	public Double speed;
	public Date date;
	public Double bearing;
	public String baseDriverId;
	public String inventoryId;
	
	public PositionLogData(){
	}
	
	/**
	 * Arguments are positional and match the field declaration order. Several neighbours share a
	 * type (three String ids first, runs of Double values later), so two swapped arguments still
	 * compile.
	 */
	public PositionLogData(String companyId, String driverId, Long time, Double latitude, Double longitude, String driveId,
			DriverStatus driverStatus, String extra, Double price, Double distance, Double speed, Date date, Double bearing,
			String baseDriverId, String inventoryId) {
		this.companyId = companyId;
		this.driverId = driverId;
		this.time = time;
		this.latitude = latitude;
		this.longitude = longitude;
		this.driveId = driveId;
		this.driverStatus = driverStatus;
		this.extra = extra;
		this.price = price;
		this.distance = distance;
		this.speed = speed;
		this.date = date;
		this.bearing = bearing;
		this.baseDriverId = baseDriverId;
		this.inventoryId = inventoryId;
	}
	
	
}
