package com.quaremex.etaxi.message.common;

import java.io.Serializable;

/**
 * Wrapper of one message between the mobile and the server: event is the message type (the
 * socket.io event name or the MQTT topic part), ack the acknowledgement id and message the
 * payload. Gson names the JSON keys after the fields: event, ack, message.
 */
public class TaxiMessage implements Serializable
{
	private String event;
	private String ack;
	private Object message;

	/**
	 * The event is the payload's fully qualified class name, which equals the MESSAGE constant of
	 * the message classes.
	 */
	public TaxiMessage(Object message)
	{
		this(message.getClass().getName(), message);
	}

	public TaxiMessage(String event, Object message)
	{
		this.event = event;
		this.message = message;
	}

	public String getEvent()
	{
		return event;
	}

	public String getAck()
	{
		return ack;
	}

	public void setAck(String ack)
	{
		this.ack = ack;
	}

	public Object getMessage()
	{
		return message;
	}
}
