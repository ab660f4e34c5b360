package com.quaremex.etaxi.message.client;

import com.quaremex.etaxi.message.common.Position;

import java.util.Date;

/**
 * Status Änderungen der GPS Ortung im Client. Wenn kein GPS empfang oder der
 * Provider sich geändert sollte, soll dies zusammen mit den Koordinaten
 * übersendet werden.
 * 
 */
public class GpsStatusMessage {

	public static final String MESSAGE = "com.quaremex.etaxi.message.client.GpsStatusMessage";

	private final boolean gpsEnabled;
	private final Date created;
	private final Position position;
	private final String driveId;
	/**
	 * extras and provider are free strings, and nothing here checks them.
	 */
	private final String extras;
	private final String provider;

	/**
	 * All values are taken as given. created is not set to the current time here, unlike in
	 * DevicePowerMessage.
	 */
	public GpsStatusMessage(boolean gpsEnabled, Date created, Position position, String driveId, String extras, String provider) {
		super();
		this.gpsEnabled = gpsEnabled;
		this.created = created;
		this.position = position;
		this.driveId = driveId;
		this.extras = extras;
		this.provider = provider;
	}

	public boolean isGpsEnabled() {
		return gpsEnabled;
	}

	public Position getPosition() {
		return position;
	}

	public String getDriveId() {
		return driveId;
	}

	public String getExtras() {
		return extras;
	}

	public String getProvider() {
		return provider;
	}

	public Date getCreated() {
		return created;
	}

}
