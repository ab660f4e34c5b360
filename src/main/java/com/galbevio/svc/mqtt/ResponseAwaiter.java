/*
 * Base for callbacks about one awaited publish. Every hook does nothing unless overridden, and the
 * timeout in seconds is fixed at construction, with zero or less meaning no reply wait.
 */
package com.galbevio.svc.mqtt;

public abstract class ResponseAwaiter {
    private final int timeoutInSeconds;

    public ResponseAwaiter(int timeoutInSeconds) {
        this.timeoutInSeconds = timeoutInSeconds;
    }

    public final int getTimeoutInSeconds() {
        return timeoutInSeconds;
    }

    public void onDeliveredToBroker(String ack) {
    }

    public void onFailedDeliveryToBroker(String ack, Throwable throwable) {
    }

    public void onTimeout(String ack) {
    }

    public void onReceivedAck(String ack) {
    }
}
