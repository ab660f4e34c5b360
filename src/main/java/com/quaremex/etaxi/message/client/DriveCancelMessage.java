/*
 * Carries the figures of a cancelled drive: distance, duration and price as doubles, a reason id,
 * an end time, the driver's status at that moment and a ban flag, all fixed at construction.
 */
package com.quaremex.etaxi.message.client;

import java.util.Date;

public class DriveCancelMessage {

	public static final String MESSAGE = "com.quaremex.etaxi.message.client.DriveCancelMessage";

	private final double meters;
	private final double duration;
	private final double price;
	private final int reasonId;
	private final String driveId;

	private final DriverStatusMessage driverStatusMessage;
	private final Date endDate;

	private final boolean ban;

	/**
	 * driveId comes first here although it is declared last. meters, duration and price are three
	 * adjacent doubles, so swapping them compiles without warning.
	 */
	public DriveCancelMessage(String driveId, double meters, double duration, double price, int reasonId, Date endDate, DriverStatusMessage driverStatusMessage, boolean ban) {
		this.driveId = driveId;
		this.meters = meters;
		this.duration = duration;
		this.price = price;
		this.reasonId = reasonId;
		this.endDate = endDate;
		this.driverStatusMessage = driverStatusMessage;
		this.ban = ban;
	}

	public double getMeters() {
		return meters;
	}

	public double getDuration() {
		return duration;
	}

	public double getPrice() {
		return price;
	}

	public int getReasonId() {
		return reasonId;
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

	public boolean isBan() {
		return ban;
	}

}
