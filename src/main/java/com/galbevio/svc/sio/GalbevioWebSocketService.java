package com.galbevio.svc.sio;

import com.galbevio.comm.ResponseAwaiter;
import com.quaremex.etaxi.message.common.TaxiMessage;

public interface GalbevioWebSocketService {
    /**
     * Sends the message to the server under its event name.
     *
     * @param taxiMessage
     */

    void send(TaxiMessage taxiMessage, ResponseAwaiter responseAwaiter);

    boolean isAlive();

    /**
     * shuts down the service;
     */
    void shutdown();

    void requestTaxi(TaxiMessage m);

}
