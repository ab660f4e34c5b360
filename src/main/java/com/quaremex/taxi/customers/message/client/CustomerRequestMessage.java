/*
 * A customer's ride request: pickup coordinates and address, company, time, comment and the chosen
 * taxi types and driver properties, as public fields.
 */
package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CustomerRequestMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.taxi.customers.message.client.CustomerRequestMessage";

    public String customerId;

    public double longitude;

    public double latitude;

    public String address;

    public String streetNumber;

    public String companyId;

    /**
     * A java.util.Date, so the time is an instant in milliseconds.
     */
    public Date datetime;

    public String comment;

    public boolean addressChanged;

    /**
     * Both lists start null when left unset.
     */
    public List<String> taxiTypes;

    public List<String> selectedBaseDriverPropertyIds;
}
