package com.quaremex.etaxi.message.client;

import com.quaremex.etaxi.message.common.Position;

/**
 * Status Meldung vom Fahrer an den Server.
 * 
 */
public class FinishPauseMessage {

	public static final String MESSAGE = "com.quaremex.etaxi.message.client.FinishPauseMessage";

	private String inventoryId;
	private Position position;
	private boolean gpsAvailable;

	/**
	 * The parameter order is position, gpsAvailable, inventoryId, which differs from the field
	 * order. All fields stay mutable through the setters.
	 */
	public FinishPauseMessage(Position position, boolean gpsAvailable, String inventoryId) {
		super();
		this.inventoryId = inventoryId;
		this.position = position;
		this.gpsAvailable = gpsAvailable;
	}

	/**
	 * @return the inventoryId
	 */
	public String getInventoryId() {
		return inventoryId;
	}

	/**
	 * @param inventoryId
	 *            the inventoryId to set
	 */
	public void setInventoryId(String inventoryId) {
		this.inventoryId = inventoryId;
	}

	/**
	 * @return the position
	 */
	public Position getPosition() {
		return position;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(Position position) {
		this.position = position;
	}

	/**
	 * @return the gpsAvailable
	 */
	public boolean isGpsAvailable() {
		return gpsAvailable;
	}

	/**
	 * @param gpsAvailable
	 *            the gpsAvailable to set
	 */
	public void setGpsAvailable(boolean gpsAvailable) {
		this.gpsAvailable = gpsAvailable;
	}
}
