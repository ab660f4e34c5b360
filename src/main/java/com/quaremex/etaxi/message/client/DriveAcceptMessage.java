package com.quaremex.etaxi.message.client;

import java.io.Serializable;

/**
 * Eine Annahmebestätigung wird an den Server geschickt, sobald am Client eine
 * Fahrt angenommen wird, oder eine angebotene Fahrt ausgeschlagen wird.
 * 
 */
public class DriveAcceptMessage implements Serializable {

	public static final String MESSAGE = "com.quaremex.etaxi.message.client.DriveAcceptMessage";

	private String driveId;
	/**
	 * Integer rather than int, so null is allowed when there is no request number.
	 */
	private Integer driveRequestNumber;
	private boolean pending;
	private boolean auction;

	/**
	 * Leaves driveId and driveRequestNumber null and both flags false. Serializers that construct
	 * through this need that default state.
	 */
	public DriveAcceptMessage() {

	}

	/**
	 * pending and auction are independent flags, and nothing here rejects any combination of them.
	 */
	public DriveAcceptMessage(String driveId, Integer driveRequestNumber, boolean pending, boolean auction) {
		this();
		this.driveId = driveId;
		this.driveRequestNumber = driveRequestNumber;
		this.pending = pending;
		this.auction = auction;
	}

	/**
	 * @return the driveId
	 */
	public String getDriveId() {
		return driveId;
	}

	/**
	 * @param driveId
	 *            the driveId to set
	 */
	public void setDriveId(String driveId) {
		this.driveId = driveId;
	}

	/**
	 * @return the driveRequestNumber
	 */
	public Integer getDriveRequestNumber() {
		return driveRequestNumber;
	}

	/**
	 * @param driveRequestNumber
	 *            the driveRequestNumber to set
	 */
	public void setDriveRequestNumber(Integer driveRequestNumber) {
		this.driveRequestNumber = driveRequestNumber;
	}

	/**
	 * @return the pending
	 */
	public boolean isPending() {
		return pending;
	}

	/**
	 * @param pending
	 *            the pending to set
	 */
	public void setPending(boolean pending) {
		this.pending = pending;
	}

	/**
	 * @return the auction
	 */
	public boolean isAuction() {
		return auction;
	}

	/**
	 * @param auction
	 *            the auction to set
	 */
	public void setAuction(boolean auction) {
		this.auction = auction;
	}
}
