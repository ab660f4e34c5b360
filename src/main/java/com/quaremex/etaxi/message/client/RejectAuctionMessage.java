/*
 * Carries one drive request number for rejecting an auction; it is final and boxed, so it may be
 * null.
 */
package com.quaremex.etaxi.message.client;

public class RejectAuctionMessage {
    private final Integer driveRequestNumber;

    public RejectAuctionMessage(Integer driveRequestNumber) {
        this.driveRequestNumber = driveRequestNumber;
    }

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.RejectAuctionMessage";

    public Integer getDriveRequestNumber() {
        return driveRequestNumber;
    }
}
