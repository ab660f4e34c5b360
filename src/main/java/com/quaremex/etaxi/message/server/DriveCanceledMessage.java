/*
 * Immutable notice that one drive was canceled, giving its id and whether the cancellation was
 * manual; unlike the assignment message, it is not Serializable.
 */
package com.quaremex.etaxi.message.server;

public class DriveCanceledMessage {
	
	public final static String MESSAGE=DriveCanceledMessage.class.getName();
	
	private final String driveId;
	private final boolean manual;
	
	public DriveCanceledMessage(String driveId,boolean manual) {
		this.driveId = driveId;
		this.manual = manual;
	}

	public String getDriveId() {
		return driveId;
	}

	public boolean isManual() {
		return manual;
	}

}
