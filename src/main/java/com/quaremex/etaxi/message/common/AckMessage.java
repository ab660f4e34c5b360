package com.quaremex.etaxi.message.common;

import java.io.Serializable;

/**
 * Acknowledges a received message by sending its ack id back.
 */
public class AckMessage implements Serializable
{
	public static final String MESSAGE = AckMessage.class.getCanonicalName();

	private String ack;

	public AckMessage(String ack)
	{
		this.ack = ack;
	}
}
