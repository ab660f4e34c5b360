/*
 * Reports the end of an auction: the drive request, its number, the winning device, and the
 * devices that answered.
 */
package com.quaremex.etaxi.message.server;

import java.io.Serializable;
import java.util.Set;

/**
 * message at the end of the auction for each participant
 */
public class AuctionFinishedMessage implements Serializable
{
	public static final String MESSAGE = AuctionFinishedMessage.class.getCanonicalName();
	public String        driveRequestId;
	/**
	 * A boxed Integer, so unlike the int number in the creation message it can be null.
	 */
	public Integer       driveRequestNumber;
	public String        winnerDeviceId;
	public Set<String> answeredDeviceIds;

	public AuctionFinishedMessage(String driveRequestId, Integer driveRequestNumber, String winnerDeviceId, Set<String> answeredDeviceIds)
	{
		this.driveRequestId = driveRequestId;
		this.driveRequestNumber = driveRequestNumber;
		this.winnerDeviceId = winnerDeviceId;
		// The set is kept by reference, not copied, so the caller must not change it after
		// construction.
		this.answeredDeviceIds = answeredDeviceIds;
	}
}
