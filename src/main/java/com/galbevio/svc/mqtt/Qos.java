/*
 * Maps MQTT quality-of-service levels to their protocol codes 0, 1 and 2.
 */
package com.galbevio.svc.mqtt;

public enum Qos {
    AT_MOST_ONCE(0), AT_LEAST_ONCE(1), EXACTLY_ONCE(2);

    private int code;

    private Qos(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
