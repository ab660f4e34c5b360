/*
 * Pairs a time, kept as an unparsed string, with a drive request number; both are fixed at
 * construction, and the number may be null.
 */
package com.quaremex.etaxi.message.client;

public class AuctionTimeMessage {

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.AuctionTimeMessage";

    private final String time;
    private final Integer driveRequestNumber;

    public AuctionTimeMessage(String time, Integer driveRequestNumber) {
        this.time = time;
        this.driveRequestNumber = driveRequestNumber;
    }

    public String getTime() {
        return time;
    }

    public Integer getDriveRequestNumber() {
        return driveRequestNumber;
    }

}
