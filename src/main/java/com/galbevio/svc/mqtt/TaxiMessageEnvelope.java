/*
 * Holds a batch of taxi messages for one device id, with a flag marking the batch as status-only.
 */
package com.galbevio.svc.mqtt;

import com.quaremex.etaxi.message.common.TaxiMessage;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TaxiMessageEnvelope {
    /**
     * The list is wrapped so that single add and isEmpty calls are synchronized. getMessages hands
     * out the live list, so code iterating it must hold its lock, and setMessages swaps in the
     * caller's list without wrapping it.
     */
    private List<TaxiMessage> messages =
            Collections.synchronizedList(new LinkedList<TaxiMessage>());
    private String deviceId;
    private boolean statusOnly;

    public TaxiMessageEnvelope() {
    }

    public TaxiMessageEnvelope(String deviceId, boolean statusOnly) {
        this();

        this.deviceId = deviceId;
        this.statusOnly = statusOnly;
    }

    public List<TaxiMessage> getMessages() {
        return messages;
    }

    public void add(TaxiMessage taxiMessage) {
        messages.add(taxiMessage);
    }

    public boolean hasMessages() {
        return !messages.isEmpty();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isStatusOnly() {
        return statusOnly;
    }

    public void setStatusOnly(boolean statusOnly) {
        this.statusOnly = statusOnly;
    }

    public void setMessages(List<TaxiMessage> messages) {
        this.messages = messages;
    }
}
