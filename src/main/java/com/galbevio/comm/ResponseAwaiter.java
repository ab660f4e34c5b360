package com.galbevio.comm;

/**
 * Abstract class used to add callbacks while waiting for specific response
 *
 */
public abstract class ResponseAwaiter {
    /**
     * Fixed at construction and never checked, so zero or negative values are kept as given. Every
     * callback below does nothing by default, and a subclass overrides only the ones it needs.
     */
    private final int timeoutInSeconds;

    public ResponseAwaiter(int timeoutInSeconds) {
        this.timeoutInSeconds = timeoutInSeconds;
    }

    public final int getTimeoutInSeconds() {
        return timeoutInSeconds;
    }

    /**
     * Called if response has been successfully received in given timeframe
     * @param id id of response
     */
    public void onReceivedAck(String id) {}

    /**
     * Called if response was not received in given timeframe
     * @param id id of response
     */
    public void onTimeout(String id) {}

    /**
     * Called if message was successfully delivered to cloud broker
     * @param id id of response
     */
    public void onDeliveredToBroker(String id, Object[] args) {}

    /**
     * Called if there was a failure delivering message to cloud broker
     * @param id id of response
     * @param exception cause of the failure
     */
    public void onFailedDeliveryToBroker(String id, Throwable exception) {}
}
