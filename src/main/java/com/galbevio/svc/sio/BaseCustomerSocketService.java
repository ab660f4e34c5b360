/*
 * Shared base for customer socket services. It decodes an incoming JSON text, acknowledges it
 * through the subclass's send when it carries an ack, and passes the event name and inner message
 * on to the caller service.
 */
package com.galbevio.svc.sio;

import android.util.Log;

import com.galbevio.svc.GalbevioCallerService;
import com.galbevio.util.GsonFactory;
import com.quaremex.etaxi.message.common.AckMessage;
import com.quaremex.etaxi.message.common.TaxiMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public abstract class BaseCustomerSocketService implements GalbevioWebSocketService {
    protected final GalbevioCallerService galbevioCallerService;
    /**
     * Stays zero until a subclass records a send time.
     */
    protected long lastMessageSent = 0L;
    private static final String TAG = GalbevioWebSocketService.class.getSimpleName();

    protected BaseCustomerSocketService(
            GalbevioCallerService galbevioCallerService) {
        this.galbevioCallerService = galbevioCallerService;
    }

    public long getLastMessageSent() {
        return lastMessageSent;
    }

    private static AckMessage createAck(String messageAck) {
        return new AckMessage(messageAck);
    }

    /**
     * Example: {"event":"e","ack":"a1","message":{"x":1}} first sends an AckMessage for a1 with no
     * awaiter, then calls processMessage("e", "{"x":1}"). The data must be a JSON object with a
     * message member.
     */
    protected final void processMessage(String data) {

        JsonObject object = (JsonObject) new JsonParser().parse(data);

        Log.v(TAG, String.format("Received message: %s", object));
        String event = GsonFactory.fromJson(object.get("event"), String.class);

        if (object.has("ack")) {
            send(new TaxiMessage(createAck(GsonFactory.fromJson(object.get("ack"), String.class))), null);
        }

        galbevioCallerService.processMessage(event, object.get("message").toString());

    }
}
