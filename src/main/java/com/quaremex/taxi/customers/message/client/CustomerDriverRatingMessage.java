package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;

/**
 * Sent by the customer to rate the driver of a drive. rate is the number of stars.
 */
public class CustomerDriverRatingMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.taxi.customers.message.client.CustomerDriverRatingMessage";

    public String companyId;

    public String driveId;

    public int rate;

    public CustomerDriverRatingMessage(String companyId, String driveId, int rate) {
        this.companyId = companyId;
        this.driveId = driveId;
        this.rate = rate;
    }
}
