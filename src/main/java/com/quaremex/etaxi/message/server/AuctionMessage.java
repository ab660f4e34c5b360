/*
 * Names a single drive request by id. The id is set through the one-argument constructor or
 * through the setter after the empty one.
 */
package com.quaremex.etaxi.message.server;

import java.io.Serializable;

public class AuctionMessage implements Serializable
{
	/**
	 * Derived from the class name, so it changes if the class is renamed or moved.
	 */
	public static final String MESSAGE = AuctionMessage.class.getCanonicalName();

	private String driveRequestId;

	public AuctionMessage()
	{
	}

	public AuctionMessage(String driveRequestId)
	{
		this.driveRequestId = driveRequestId;
	}

	public String getDriveRequestId()
	{
		return driveRequestId;
	}

	public void setDriveRequestId(String driveRequestId)
	{
		this.driveRequestId = driveRequestId;
	}
}
