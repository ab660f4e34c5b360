/*
 * Connects a customer app to a Socket.IO server over websocket only, sending company id, device id
 * and token as headers, and reports connect, error and disconnect events to the caller service.
 * Six server event names are each bound to processIncoming, which turns the JSON into the matching
 * message class and calls its handler. send tags each outgoing message with a fresh ack, stores a
 * timeout task in futureMap, and emits. Whichever of the server's ack callback and the timeout
 * removes the entry first tells the awaiter of delivery or failure. A single scheduler thread runs
 * all timeouts, and shutdown stops both the socket and that thread.
 */
package com.galbevio.svc.sio;

import android.util.Log;

import com.galbevio.comm.ResponseAwaiter;
import com.galbevio.svc.GalbevioCallerService;
import com.galbevio.svc.CustomerRouteDetailsMessage;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.client.SocketOptionBuilder;
import com.galbevio.util.DeviceUtil;
import com.galbevio.util.GsonFactory;
import com.galbevio.util.PreferencesUtils;
import com.quaremex.etaxi.message.common.TaxiMessage;
import com.quaremex.taxi.customers.message.server.AddressNotFoundMessage;
import com.quaremex.taxi.customers.message.server.CustomerBanMessage;
import com.quaremex.taxi.customers.message.server.CustomerIPayRequestMessage;
import com.quaremex.taxi.customers.message.server.CustomerIPayRequestResponseMessage;
import com.quaremex.taxi.customers.message.server.CustomerRequestStatusMessage;

import io.socket.emitter.Emitter;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketIoClient extends BaseCustomerSocketService {
    private static final String TAG = SocketIoClient.class.getSimpleName();
    // Written by the sending thread and read by the socket's and the timeout's threads.
    private final Map<String, ResponseWaitHolder> futureMap = new ConcurrentHashMap<String, ResponseWaitHolder>();
    private String companyId;
    /**
     * One thread runs every send timeout.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * This is null when building it failed; isAlive is then always false and send reports failure
     * right away.
     */
    private Socket socket;

    public SocketIoClient(
            GalbevioCallerService galbevioCallerService,
            String url, String companyId) {
        super(galbevioCallerService);
        this.companyId = companyId;

        SocketOptionBuilder builder = IO.Options.builder();
        builder.setTransports(new String[]{"websocket"}); // websocket only, disable polling
        // forceNew false lets the library reuse a Manager it already holds for the same server
        // instead of opening a new one.
        builder.setForceNew(false);
        Map<String, List<String>> headers = new HashMap<>();

        // These headers go with the websocket handshake. The token and device id are read once
        // here, so a later token change is not seen by this instance.
        headers.put("companyId", Collections.singletonList(companyId));
        headers.put("deviceId", Collections.singletonList(
                DeviceUtil.getRawDeviceId(galbevioCallerService.getApplicationContext())));
        headers.put("token", Collections.singletonList(
                PreferencesUtils.getToken(galbevioCallerService.getApplicationContext())));
        try {
            URL parsedUrl = new URL(url);
            // A URL with path /rt keeps scheme, host and port with path /, and /rt becomes the
            // Socket.IO path. A URL ending in a bare / also passes this test, so its socket path
            // becomes /.
            if ((parsedUrl.getPath() != null) && (parsedUrl.getPath().length() > 0)) {
                // move the URL path into the socket path option
                builder.setPath(parsedUrl.getPath());
                // recreate the main url with no path
                url = new URL(parsedUrl.getProtocol(), parsedUrl.getHost(),
                        parsedUrl.getPort(), "/").toString();
            }

            builder.setExtraHeaders(headers);
            socket = IO.socket(url, builder.build());
        } catch (Exception e) {
            Log.e(TAG, "Error connecting", e);
            socket = null;
        }

        // Listeners are attached before connect, so the first connect or connect_error event is
        // not missed.
        if (socket != null) {
            socket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.w(TAG, "Connected");
                    galbevioCallerService.onSocketConnect();
                }
            }

            ).on("error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.d(TAG, "event " + args);
                    galbevioCallerService.onSocketError();

                }
            }).on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.d(TAG, "disconnect " + (args == null ? "" : args[0]));
                    galbevioCallerService.onSocketDisconnect();

                }
            }).on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.d(TAG, "Error " + args[0]);
                    galbevioCallerService.onSocketError(args);
                }
            });
            // Message handlers are also in place before connect() for the same reason.
            createMessageHandlers();
            socket.connect();
        }
    }

    /**
     * Event names are the fully qualified names of the server message classes. Each matching case
     * parses the JSON with GsonFactory into that class and hands it to the caller service's
     * handler. Any other name falls to the empty default and the message is dropped.
     */
    private void processIncoming(String event, String json) {
        Log.w(TAG, "Incoming is " + event);
        switch (event) {
            // Each guard compares the whole name with equals, so only an exact match runs a case,
            // and arrow cases never fall through into the next one.
            case String r when
                (r.equals(("com.quaremex.taxi.customers.message.client.CustomerRouteDetailsMessage")))
                    -> {

                // The JSON is read into the local CustomerRouteDetailsMessage, while the event
                // name matched is the one under the client package.
                CustomerRouteDetailsMessage customerRouteDetailsMessage =
                        GsonFactory.fromJson(json, CustomerRouteDetailsMessage.class);
                galbevioCallerService.handleCustomerRouteDetails(customerRouteDetailsMessage);
            }

                /*
                CustomerIPayRequestResponseMessage
                 */
            case String r when
                  (r.equals(("com.quaremex.taxi.customers.message.server.CustomerIPayRequestResponseMessage")))
                    -> {

                CustomerIPayRequestResponseMessage customerIPayRequestResponseMessage
                        = GsonFactory.fromJson(json, CustomerIPayRequestResponseMessage.class);
                galbevioCallerService.handleCustomerIPayRequestResponseMessage(customerIPayRequestResponseMessage);
            }
                /*
               CustomerBanMessage
                */
            case String r when
                        (r.equals(("com.quaremex.taxi.customers.message.server.CustomerBanMessage")))
                    -> {
                CustomerBanMessage customerBanMessage =
                        GsonFactory.fromJson(json, CustomerBanMessage.class);
                galbevioCallerService.handleCustomerBanMessage(customerBanMessage);
            }

                /*
                CustomerIPayRequestMessage
                */
            case String r when
                    (r.equals(("com.quaremex.taxi.customers.message.server.CustomerIPayRequestMessage")))     -> {


                CustomerIPayRequestMessage customerIPayRequestMessage =
                        GsonFactory.fromJson(json, CustomerIPayRequestMessage.class);
                galbevioCallerService.handleCustomerIPayRequestMessage(customerIPayRequestMessage);
            }

                /*
                 * AddressNotFoundMessage
                 */
            case String r when
                (r.equals(("com.quaremex.taxi.customers.message.server.AddressNotFoundMessage")))
                    -> {

                AddressNotFoundMessage addressnotFoundMessage =
                        GsonFactory.fromJson(json, AddressNotFoundMessage.class);
                galbevioCallerService.handleAddressNotFoundMessage(addressnotFoundMessage);
            }
                /*
                 * CustomerRequestStatusMessage
                 */
            case String r when
                 (r.equals(("com.quaremex.taxi.customers.message.server.CustomerRequestStatusMessage")))
                -> {

                CustomerRequestStatusMessage customerRequestStatusMessage =
                        GsonFactory.fromJson(json, CustomerRequestStatusMessage.class);
                galbevioCallerService.handleCustomerRequestStatus(customerRequestStatusMessage);
            }
            default -> {
            }
        }


    }


    /**
     * Each listener forwards its own event name and String.valueOf of the first argument, which
     * turns the received JSON object into text; further arguments are ignored. getName() keeps the
     * bound names equal to the strings processIncoming compares, so CustomerBanMessage binds
     * "...server.CustomerBanMessage". Route details is bound by a literal because the class
     * imported here lives in another package.
     */
    private void createMessageHandlers() {
        socket.on(CustomerRequestStatusMessage.class.getName(), (Object... args) -> {
            processIncoming(CustomerRequestStatusMessage.class.getName(), String.valueOf(args[0]));
        }).on("com.quaremex.taxi.customers.message.client.CustomerRouteDetailsMessage", (Object... args) -> {
            processIncoming("com.quaremex.taxi.customers.message.client.CustomerRouteDetailsMessage", String.valueOf(args[0]));
        }).on(CustomerIPayRequestResponseMessage.class.getName(), (Object... args) -> {
            processIncoming(CustomerIPayRequestResponseMessage.class.getName(), String.valueOf(args[0]));
        }).on(CustomerIPayRequestMessage.class.getName(), (Object... args) -> {
            processIncoming(CustomerIPayRequestMessage.class.getName(), String.valueOf(args[0]));
        }).on(CustomerBanMessage.class.getName(), (Object... args) -> {
            processIncoming(CustomerBanMessage.class.getName(), String.valueOf(args[0]));
        }).on(AddressNotFoundMessage.class.getName(), (Object... args) -> {
            processIncoming(AddressNotFoundMessage.class.getName(), String.valueOf(args[0]));
        });
    }

    @Override
    public void send(TaxiMessage m, ResponseAwaiter responseAwaiter) {
        // A fresh UUID replaces any ack the message already had, so each call is tracked under its
        // own key even when the same message is sent twice.
        m.setAck(UUID.randomUUID().toString());
        // When the device is offline, or the socket is missing or disconnected, the awaiter gets a
        // failure with this ack and the caller service gets onFailedRequest. Nothing is emitted or
        // scheduled.
        if (!isAlive()) {
            if (responseAwaiter != null) {
                responseAwaiter.onFailedDeliveryToBroker(m.getAck(), new RuntimeException("Not online"));
            }
            galbevioCallerService.onFailedRequest();
            return;
        }


        if (!socket.connected()) return;


        JSONObject msg = null;
        try {
            // Only the inner message is sent: Gson converts it, and it is re-read as an org.json
            // object for emitting.
            msg = new JSONObject(GsonFactory.toJson(m.getMessage()));
        } catch (JSONException e) {
            Log.e(TAG, String.format("Error converting object %s to JSON", m.getMessage()));
        }

        // The timeout is in place before the message goes out, so an early ack finds it. Whichever
        // of the ack and the timeout removes it first reports, and the other does nothing.
        ScheduledFuture<?> future = scheduledExecutorService.schedule(() -> {
            // Reports only if no ack removed the entry first. ResponseAwaiter(30) gives a delay of
            // 30 seconds, while a null awaiter or a timeout of 0 gives 15 seconds. With no awaiter
            // the entry is still stored and later removed quietly, and a negative timeout is
            // passed on unchanged and runs the check at once.
            if (futureMap.remove(m.getAck()) != null && responseAwaiter != null) {
                responseAwaiter.onFailedDeliveryToBroker(m.getAck(), new RuntimeException("Unable to deliver after 15 seconds"));
            }
        }, responseAwaiter != null && responseAwaiter.getTimeoutInSeconds() != 0 ? responseAwaiter.getTimeoutInSeconds() : 15, TimeUnit.SECONDS);
        futureMap.put(m.getAck(), new ResponseWaitHolder(future, responseAwaiter));

        // Emitted under the message's own event name. The third argument asks the server for an
        // ack, whose arguments are handed to the awaiter.
        socket.emit(m.getEvent(), msg, new Ack() {
            @Override
            public void call(Object... args) {
                // Set whenever an ack arrives, even one that comes after its timeout has already
                // reported.
                lastMessageSent = System.currentTimeMillis();
                ResponseWaitHolder responseWaitHolder = futureMap.remove(m.getAck());
                if (responseWaitHolder != null) {
                    // The entry is already removed, so the timer could no longer report anyway;
                    // cancelling just keeps it from running.
                    responseWaitHolder.scheduledFuture.cancel(true);
                    if (null != responseWaitHolder.responseAwaiter) {
                        responseWaitHolder.responseAwaiter.onDeliveredToBroker(m.getAck(), args);
                    }
                }
            }
        });

    }


    @Override
    public boolean isAlive() {


        // Alive means the device reports network access, the socket was built, and it is currently
        // connected; send checks this before every emit.
        return DeviceUtil.isOnline(galbevioCallerService) && socket !=null && socket.connected();

    }

    @Override
    public void shutdown() {
        // off() removes every listener, including the incoming-message handlers, before the
        // disconnect, so the disconnect is not reported to the caller service.
        if (this.socket != null) {

            this.socket.off();

            this.socket.disconnect();
        }

        // Pending timeouts are dropped, so awaiters of unanswered sends hear nothing, and
        // futureMap keeps their entries.
        scheduledExecutorService.shutdownNow();
    }

    @Override
    public void requestTaxi(final TaxiMessage message) {
        // Waits up to 30 seconds for the server's ack. The override only calls the base method, so
        // delivery is handled as in ResponseAwaiter itself.
        send(message, new ResponseAwaiter(30) {
            @Override
            public void onDeliveredToBroker(String ack, final Object[] args) {
                super.onDeliveredToBroker(ack, args);
            }
        });

    }

    /**
     * Uses the same 30-second ack wait as requestTaxi; the message's own event decides what the
     * server does with it.
     */
    public void cancelRequest(final TaxiMessage message) {
        send(message, new ResponseAwaiter(30) {
            @Override
            public void onDeliveredToBroker(String ack, final Object[] args) {
                super.onDeliveredToBroker(ack, args);
            }
        });

    }

    /**
     * Sends with the same 30-second ack wait and base-class delivery handling.
     */
    public void rateDrive(final TaxiMessage message) {

        send(message, new ResponseAwaiter(30) {
            @Override
            public void onDeliveredToBroker(String ack, final Object[] args) {
                super.onDeliveredToBroker(ack, args);
            }
        });

    }

    /**
     * Sends with the same 30-second ack wait as the other send helpers; only the method name
     * differs.
     */
    public void paymentIpay(final TaxiMessage message) {
        send(message, new ResponseAwaiter(30) {
            @Override
            public void onDeliveredToBroker(String ack, final Object[] args) {
                super.onDeliveredToBroker(ack, args);
            }
        });

    }


    /**
     * Links one send's timeout task to its awaiter, which may be null.
     */
    private class ResponseWaitHolder {

        public ScheduledFuture<?> scheduledFuture;
        public ResponseAwaiter responseAwaiter;

        public ResponseWaitHolder(ScheduledFuture<?> scheduledFuture, ResponseAwaiter responseAwaiter) {
            this.scheduledFuture = scheduledFuture;
            this.responseAwaiter = responseAwaiter;
        }

    }
}
