/*
 * Carries no data; only its MESSAGE name identifies this signal.
 */
package com.quaremex.etaxi.message.server;

public class EndPauseMessage {

    public static final String MESSAGE = EndPauseMessage.class.getName();
}
