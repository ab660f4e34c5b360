/*
 * Names the drive request to cancel, with its company and customer ids, as public fields filled
 * directly.
 */
package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;

public class CustomerCancelRequestMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.taxi.customers.message.client.CustomerCancelRequestMessage";

    public String driveRequestId;

    public String companyId;

    public String customerId;
}
