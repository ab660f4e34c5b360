/*
 * Immutable ban status: a flag and a time value fixed at construction, readable only through the
 * two getters.
 */
package com.quaremex.etaxi.message.server;

public class BannedMessage
{
	public static final String MESSAGE = BannedMessage.class.getCanonicalName();

	private final boolean banned;
	private final int     bannedTime;

	/**
	 * Neither value is checked against the other, so a false flag with a nonzero time is accepted
	 * as given.
	 */
	public BannedMessage(boolean banned, int bannedTime)
	{
		this.banned = banned;
		this.bannedTime = bannedTime;
	}

	public boolean isBanned()
	{
		return banned;
	}

	public int getBannedTime()
	{
		return bannedTime;
	}
}
