/*
 * Mutable holder for a driver's latest known state: wait and zone identifiers, when the last
 * message arrived, a status string, GPS and ban flags, the last reboot time, an inventory reply,
 * and zone and station names. The constructor sets all ten fields together, and setters can then
 * replace any of them one at a time. No field is checked or derived from another.
 */
package com.galbevio.common;

import com.quaremex.etaxi.message.server.InventoryResponseMessage;

import java.util.Date;

public class DriverCurrentStatus {
	private String waitId;
	private String zoneId;
	/**
	 * Date objects are stored and returned as given, so a caller that mutates a Date it passed in
	 * or got back changes this object's value too.
	 */
	private Date lastMessageReceived;
	/**
	 * The status is held as plain text, not as a DriverStatus value, so any string is accepted,
	 * including one that matches no status name.
	 */
	private String driverStatus;
	private boolean gpsEnabled;
	private Date lastSystemReboot;
	private InventoryResponseMessage inventory;
	private boolean banned;
	private String zone;
	private String station;


	public DriverCurrentStatus(String waitId, String zoneId, Date lastMessageReceived, String driverStatus,
							   boolean gpsEnabled, Date lastSystemReboot, InventoryResponseMessage inventory,
							   boolean banned, String zone, String station) {
		super();
		this.waitId = waitId;
		this.zoneId = zoneId;
		this.lastMessageReceived = lastMessageReceived;
		this.driverStatus = driverStatus;
		this.gpsEnabled = gpsEnabled;
		this.lastSystemReboot = lastSystemReboot;
		this.inventory = inventory;
		this.banned = banned;
		this.zone = zone;
		this.station = station;
	}

	public String getWaitId() {
		return waitId;
	}

	public void setWaitId(String waitId) {
		this.waitId = waitId;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public Date getLastMessageReceived() {
		return lastMessageReceived;
	}
	public void setLastMessageReceived(Date lastMessageReceived) {
		this.lastMessageReceived = lastMessageReceived;
	}
	public String getDriverStatus() {
		return driverStatus;
	}
	public void setDriverStatus(String driverStatus) {
		this.driverStatus = driverStatus;
	}
	public boolean isGpsEnabled() {
		return gpsEnabled;
	}
	public void setGpsEnabled(boolean gpsEnabled) {
		this.gpsEnabled = gpsEnabled;
	}
	public Date getLastSystemReboot() {
		return lastSystemReboot;
	}
	public void setLastSystemReboot(Date lastSystemReboot) {
		this.lastSystemReboot = lastSystemReboot;
	}

	public InventoryResponseMessage getInventory() {
		return inventory;
	}

	public void setInventory(InventoryResponseMessage inventory) {
		this.inventory = inventory;
	}

	public boolean isBanned() {
		return banned;
	}

	public void setBanned(boolean banned) {
		this.banned = banned;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}
}
