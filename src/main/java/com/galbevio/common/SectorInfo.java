/*
 * Serializable snapshot of a sector holding its id, name, type code, driver count, center
 * coordinates, radius and an ix value, all fixed at construction. The busy-driver count is the
 * only field that can change, through its setter, and it starts at zero.
 */
package com.galbevio.common;

import java.io.Serializable;

/**
 * Class holding information about a taxi sector (station). 
 *
 */
public class SectorInfo implements Serializable {
	
	private static final long serialVersionUID = -1331966544409848172L;
	
	private final String id;
	private final String name;
	private final int sectorType;
	private final int driverCount;	
	private final double centerLat;
	private final double centerLng;
	private      int busyDrivers;
	
	private final Integer radius;
	private final Integer ix;

	
	/**
	 * The boxed sectorType, driverCount, centerLat and centerLng are unboxed into primitive
	 * fields, so passing null for any of them throws NullPointerException. Radius and ix stay
	 * boxed and may be null.
	 */
	public SectorInfo(String id, String name, Integer sectorType, Integer driverCount,
					  Double centerLat, Double centerLng, Integer radius, Integer ix) {
		this.id = id;
		this.name = name;
		this.sectorType = sectorType;
		this.driverCount = driverCount;
		this.centerLat = centerLat;
		this.centerLng = centerLng;
		
		this.radius = radius;
		this.ix = ix;
	}

	public int getSectorType() {
		return sectorType;
	}

	public int getDriverCount() {
		return driverCount;
	}

	@Override
	public String toString() {
		// For example, name "North" with 12 drivers and 3 busy gives "North (12) (3)".
		return String.format("%s (%d) (%d)", name, getDriverCount(), getBusyDrivers());
	}

	public double getCenterLat() {
		return centerLat;
	}
	
	public int getBusyDrivers() {
		return busyDrivers;
	}

	public void setBusyDrivers(int busyDrivers) {
		this.busyDrivers = busyDrivers;
	}

	public double getCenterLng() {
		return centerLng;
	}

	public Integer getRadius() {
		return radius;
	}

	public Integer getIx() {
		return ix;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
