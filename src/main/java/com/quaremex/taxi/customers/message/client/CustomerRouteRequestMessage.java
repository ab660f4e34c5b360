/*
 * Identifies a route request by company id and customer device id, both set through setters after
 * the no-arg construction.
 */
package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;

public class CustomerRouteRequestMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.taxi.customers.message.client.CustomerRouteRequestMessage";

    /**
     * Starts null until setCompanyId is called.
     */
    private String companyId;

    /**
     * Starts null until setCustomerDeviceId is called.
     */
    private String customerDeviceId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCustomerDeviceId() {
        return customerDeviceId;
    }

    public void setCustomerDeviceId(String customerDeviceId) {
        this.customerDeviceId = customerDeviceId;
    }
}
