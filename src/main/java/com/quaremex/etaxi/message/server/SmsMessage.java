/*
 * Carries an SMS text with a driver number and a telephone number, all fixed at construction.
 */
package com.quaremex.etaxi.message.server;

public class SmsMessage {

    public final static String MESSAGE = "com.quaremex.etaxi.message.server.SmsMessage";

    private final String message;
    private final String driverNumber;
    private final String telephone;

    /**
     * No argument is checked, so any of the three may be null.
     */
    public SmsMessage(String message, String driverNumber, String telephone) {
        this.message = message;
        this.driverNumber = driverNumber;
        this.telephone = telephone;
    }

    public String getMessage() {
        return message;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public String getTelephone() {
        return telephone;
    }
}
