/*
 * Requests a payment of a given amount for a drive; the constructor stores the amount through
 * setPrice, so it is read back with getPrice.
 */
package com.quaremex.etaxi.message.client;

public class IPayRequestMessage {
    public static final String MESSAGE = "com.quaremex.etaxi.message.client.IPayRequestMessage";

    public IPayRequestMessage(final String driveId, double amount) {
        super();
        this.driveId = driveId;
        this.setPrice(amount);
    }

    private String driveId;
    private double price;

    public String getDriveId() {
        return driveId;
    }

    public void setDriveId(String driveId) {
        this.driveId = driveId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
