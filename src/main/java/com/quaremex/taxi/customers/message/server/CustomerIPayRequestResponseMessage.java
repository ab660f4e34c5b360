/*
 * Serializable message holding a payment user response code together with a free-form map of extra
 * data. Both are set by the constructor and replaceable through setters.
 */
package com.quaremex.taxi.customers.message.server;

import com.galbevio.enums.PaymentUserResponseCodes;

import java.io.Serializable;
import java.util.Map;

public class CustomerIPayRequestResponseMessage implements Serializable {

    public static final String MESSAGE = "com.quaremex.taxi.customers.message.server.CustomerIPayRequestResponseMessage";

    private PaymentUserResponseCodes code;
    /**
     * The caller's map reference is kept as given. Every value in it must itself be serializable,
     * or Java serialization of this message fails.
     */
    private Map<String, Object> data;

    public CustomerIPayRequestResponseMessage(PaymentUserResponseCodes code, Map<String, Object> data) {
        this.code = code;
        this.data = data;
    }

    public PaymentUserResponseCodes getCode() {
        return code;
    }

    public void setCode(PaymentUserResponseCodes code) {
        this.code = code;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
