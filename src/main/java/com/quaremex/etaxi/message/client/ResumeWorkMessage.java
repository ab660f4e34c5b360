/*
 * Carries a single shortPause flag, which the only constructor requires and the setter can change
 * later.
 */
package com.quaremex.etaxi.message.client;

public class ResumeWorkMessage {
    public ResumeWorkMessage(boolean shortPause) {
        this.shortPause = shortPause;
    }

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.ResumeWorkMessage";
    private boolean shortPause;

    public boolean isShortPause() {
        return shortPause;
    }

    public void setShortPause(boolean shortPause) {
        this.shortPause = shortPause;
    }
}
