/*
 * Serializable message pairing a price with the drive request it belongs to. Both values are set
 * by the constructor and can be replaced through setters.
 */
package com.quaremex.taxi.customers.message.server;

import java.io.Serializable;

/**
 * Sent from server to customer's device in order to issue i-pay request.<br>
 */
public class CustomerIPayRequestMessage implements Serializable {

    /**
     * Holds the class's fully qualified name, so a receiver can match the message type by string.
     */
    public static final String MESSAGE = "com.quaremex.taxi.customers.message.server.CustomerIPayRequestMessage";

    /**
     * Stored as a binary double, so amounts are not exact decimal values.
     */
    private double price;
    private String driveRequestId;

    public CustomerIPayRequestMessage(double price, String driveRequestId) {
        this.price = price;
        this.setDriveRequestId(driveRequestId);
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDriveRequestId() {
        return driveRequestId;
    }

    public void setDriveRequestId(String driveRequestId) {
        this.driveRequestId = driveRequestId;
    }
}
