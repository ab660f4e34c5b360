package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;

/**
 * Sent by the customer to pay a drive through iPay. The caller (GalbevioCallerService.paymentViaIpay)
 * passes the PIN typed in PaymentActivity as customerEmail.
 */
public class IPayPaymentRequestMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.taxi.customers.message.client.IPayPaymentRequestMessage";

    public double price;

    public String customerEmail;

    public String companyId;

    public String deviceId;

    public String driveId;

    public IPayPaymentRequestMessage(double price, String customerEmail, String companyId, String deviceId, String driveId) {
        this.price = price;
        this.customerEmail = customerEmail;
        this.companyId = companyId;
        this.deviceId = deviceId;
        this.driveId = driveId;
    }
}
