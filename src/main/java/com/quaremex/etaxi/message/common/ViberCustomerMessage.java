/*
 * Pairs a text with a subscriber id in public fields; no empty constructor exists.
 */
package com.quaremex.etaxi.message.common;

public class ViberCustomerMessage
{
	/**
	 * A literal naming a class in another package, so unlike the derived names it does not follow
	 * renames of this class.
	 */
	public static final String MESSAGE = "com.quaremex.etaxi.message.client.ViberCustomerMessage";

	public String message;
	public String viberSubscriberId;

	public ViberCustomerMessage(String message, String viberSubscriberId)
	{
		this.message = message;
		this.viberSubscriberId = viberSubscriberId;
	}
}
