/*
 * Carries the final figures of a completed drive together with a driver status snapshot, and sorts
 * by its end time.
 */
package com.quaremex.etaxi.message.client;

import com.galbevio.enums.DriverStatus;

import java.util.Date;

/**
 * Der Fahrauftrag wurde abgeschlossen. Alle Fahrdaten sind in der Message
 * enthalten.
 * 
 */
public class DriveEndMessage implements CreateDateItem {

	public static final String MESSAGE = "com.quaremex.etaxi.message.client.DriveEndMessage";

	private final double meters;
	private final double price;
	private final DriverStatus status;
	private final double duration;
	private final String driveId;
	private final String fareId;

	private final DriverStatusMessage driverStatusMessage;
	private final Date endDate;

	private final boolean taximeterError;

	public DriveEndMessage(double meters, double price, DriverStatus status, double duration, String driveId, String fareId, DriverStatusMessage driverStatusMessage,
			Date endDate, boolean taximeterError) {
		this.meters = meters;
		this.price = price;
		this.status = status;
		this.duration = duration;
		this.driveId = driveId;
		this.fareId = fareId;
		this.driverStatusMessage = driverStatusMessage;
		this.endDate = endDate;
		this.taximeterError = taximeterError;
	}

	public double getMeters() {
		return meters;
	}

	public double getPrice() {
		return price;
	}

	public DriverStatus getStatus() {
		return status;
	}

	public double getDuration() {
		return duration;
	}

	@Override
	public String toString() {
		try {
			// Each %f prints a double with six decimals in the default locale, so 1234.5 meters
			// appears as 1234.500000, or as 1234,500000 where a comma is the decimal separator.
			return String.format("%s: driverStatus: %s, meters: %f, price: %f, duration: %f, fareId: %s", DriveEndMessage.class.getName(), status.toString(), meters, price,
					duration, fareId);
		} catch (Exception ex) {
			return ex.toString();
		}
	}

	public String getFareId() {
		return fareId;
	}

	public String getDriveId() {
		return driveId;
	}

	public DriverStatusMessage getDriverStatusMessage() {
		return driverStatusMessage;
	}

	public Date getEndDate() {
		return endDate;
	}

	public boolean isTaximeterError() {
		return taximeterError;
	}

	/**
	 * The end date doubles as the creation date, so sorting with other CreateDateItem messages
	 * places this one by when the drive ended; a null endDate makes compareTo throw.
	 */
	@Override
	public Date getCreateDate() {
		return endDate;
	}

	@Override
	public int compareTo(CreateDateItem another) {
		return endDate.compareTo(another.getCreateDate());
	}

}
