/*
 * Bundles the device configuration and the fare message returned when the app starts. The
 * configuration has a setter, but the fare message can only be supplied through the two-argument
 * constructor.
 */
package com.quaremex.etaxi.message.server;

import java.io.Serializable;

/**
 * response when the mobile client app starts
 */
public class AppStartResponse implements Serializable {
    public static final String MESSAGE = AppStartResponse.class.getCanonicalName();

    private DeviceConfiguration driverSettings;
    private TaxiFareMessage taxiFareMessage;

    /**
     * Leaves both fields null. Because taxiFareMessage has no setter, it stays null for the life
     * of an object built this way.
     */
    public AppStartResponse() {
    }

    public AppStartResponse(DeviceConfiguration driverSettings, TaxiFareMessage taxiFareMessage) {
        this();
        this.driverSettings = driverSettings;
        this.taxiFareMessage = taxiFareMessage;
    }

    public DeviceConfiguration getDriverSettings() {
        return driverSettings;
    }

    public void setDriverSettings(DeviceConfiguration driverSettings) {
        this.driverSettings = driverSettings;
    }

    public TaxiFareMessage getTaxiFareMessage() {
        return taxiFareMessage;
    }
}
