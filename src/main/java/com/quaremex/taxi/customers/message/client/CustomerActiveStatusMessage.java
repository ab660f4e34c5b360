/*
 * A plain holder, filled field by field, linking an active flag to a device, a company and a drive
 * request.
 */
package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;

public class CustomerActiveStatusMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.taxi.customers.message.client.CustomerActiveStatusMessage";

    /**
     * There is no constructor, so active starts false and the strings start null.
     */
    public boolean active;

    public String deviceId;

    public String companyId;

    public String driveRequestId;
}
