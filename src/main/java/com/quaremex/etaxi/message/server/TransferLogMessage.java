/*
 * Carries one duration, in seconds, fixed at construction.
 */
package com.quaremex.etaxi.message.server;

public class TransferLogMessage {

    public final static String MESSAGE = "com.quaremex.etaxi.message.server.TransferLogMessage";

    /**
     * A long, so the count is not limited to the int range.
     */
    private final long secondsToLog;

    public TransferLogMessage(long secondsToLog) {
        this.secondsToLog = secondsToLog;
    }

    public long getSecondsToLog() {
        return secondsToLog;
    }
}
