/*
 * Carries no data; creating an instance is the whole message.
 */
package com.quaremex.etaxi.message.server;

public class RequestStatusMessage {

    public final static String MESSAGE = "com.quaremex.etaxi.message.server.RequestStatusMessage";

    public RequestStatusMessage() {
    }
}
