/*
 * Announces an auction for a drive request to a set of device ids, along with its number and
 * comment, in public fields filled by the only constructor.
 */
package com.quaremex.etaxi.message.server;

import java.io.Serializable;
import java.util.Set;

public class AuctionCreateMessage implements Serializable
{
	public static final String MESSAGE = AuctionCreateMessage.class.getCanonicalName();

	public String       driveRequestId;
	public int          number;
	public String       comment;
	public Set<String> deviceIds;

	public AuctionCreateMessage(String driveRequestId, int number, String comment, Set<String> deviceIds)
	{

		this.driveRequestId = driveRequestId;
		this.number = number;
		this.comment = comment;
		// Stores the caller's set itself, so later changes to that set show up in this message.
		this.deviceIds = deviceIds;
	}
}
