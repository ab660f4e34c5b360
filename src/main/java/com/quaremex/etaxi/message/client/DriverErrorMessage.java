/*
 * Carries error text for the server with a timestamp the caller supplies; both values are fixed at
 * construction, and toString prints them together.
 */
package com.quaremex.etaxi.message.client;

import java.util.Date;

/**
 * Fehlermeldung, die an den Server gesendet wird.
 */
public class DriverErrorMessage {

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.DriverErrorMessage";

    private final String errorData;
    private final Date created;

    /**
     * Nothing is filled in here, so a null created argument stays null.
     */
    public DriverErrorMessage(String errorData, Date created) {
        super();
        this.errorData = errorData;
        this.created = created;
    }

    public String getErrorData() {
        return errorData;
    }

    public Date getCreated() {
        return created;
    }

    @Override
    public String toString() {
        return "DriverErrorMessage [errorData=" + errorData + ", created=" + created + "]";
    }
}
