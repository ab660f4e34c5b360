/*
 * Groups outgoing messages for one device id, together with a status-only flag. Messages
 * accumulate through add. hasMessages reports whether any are queued, and getMessages hands out
 * the live list.
 */
package com.quaremex.etaxi.message.common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * generic envelope for messages send by server to mobiles devices
 */
public class TaxiMessageEnvelope
{
    private String deviceId;
    private boolean statusOnly;
    /**
     * The synchronized wrapper makes single calls such as add and isEmpty thread-safe. Iterating
     * over the list from getMessages still needs a synchronized block on that list.
     */
    private List<TaxiMessage> messages = Collections.synchronizedList(new LinkedList<TaxiMessage>());

	public TaxiMessageEnvelope()
	{
	}

	public TaxiMessageEnvelope(String deviceId, boolean statusOnly)
	{
		this();
		this.deviceId = deviceId;
        this.statusOnly = statusOnly;
	}

	public List<TaxiMessage> getMessages()
	{
		return messages;
	}

	public void add(TaxiMessage taxiMessage)
	{
		messages.add(taxiMessage);
	}

	public boolean hasMessages()
	{
		return !messages.isEmpty();
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

    public boolean isStatusOnly()
    {
        return statusOnly;
    }

    public void setStatusOnly(boolean statusOnly)
    {
        this.statusOnly = statusOnly;
    }

    /**
     * Replaces the synchronized list with whatever list is passed, so later add calls are only as
     * thread-safe as that list. A null argument makes add and hasMessages throw.
     */
    public void setMessages(List<TaxiMessage> messages)
    {
        this.messages = messages;
    }
}
