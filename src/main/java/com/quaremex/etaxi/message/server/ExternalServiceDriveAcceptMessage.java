/*
 * Holds the values of one drive acceptance for a named external service: request number, drive id,
 * device id, a pending parameter, an active flag and an optional minute count. The sole
 * constructor sets all seven fields together, and setters can change each one afterwards.
 */
package com.quaremex.etaxi.message.server;

public class ExternalServiceDriveAcceptMessage {
	
	public static final String MESSAGE = ExternalServiceDriveAcceptMessage.class.getName();
	
	/**
	 * These explicit null and false initializers run before the constructor body, which then
	 * overwrites all seven fields, so their values are never observed.
	 */
	private String driveRequestNumber = null;
	private String driveId = null;
	private String deviceId = null;
	private String pendingParam = null;
	private boolean active = false;
	/**
	 * Boxed Integer, so null can mean no minute count was given.
	 */
	private Integer minutes = null;
	private String serviceName = null;
	
	public ExternalServiceDriveAcceptMessage(String driveRequestNumber, String driveId, String deviceId, String pendingParam, boolean active, Integer minutes, String serviceName) {
		this.driveRequestNumber = driveRequestNumber;
		this.driveId = driveId;
		this.deviceId = deviceId;
		this.pendingParam = pendingParam;
		this.active = active;
		this.minutes = minutes;
		this.serviceName = serviceName;
	}

	public String getDriveRequestNumber() {
		return driveRequestNumber;
	}

	public void setDriveRequestNumber(String driveRequestNumber) {
		this.driveRequestNumber = driveRequestNumber;
	}

	public String getDriveId() {
		return driveId;
	}

	public void setDriveId(String driveId) {
		this.driveId = driveId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getPendingParam() {
		return pendingParam;
	}

	public void setPendingParam(String pendingParam) {
		this.pendingParam = pendingParam;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public Integer getMinutes() {
		return minutes;
	}

	public void setMinutes(Integer minutes) {
		this.minutes = minutes;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	} 
}
