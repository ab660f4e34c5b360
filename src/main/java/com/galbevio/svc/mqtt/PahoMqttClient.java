/*
 * Keeps an MQTT v5 client for one company connected and carries messages both ways. The
 * constructor builds the connection options and starts a scheduler thread. Every 15 seconds that
 * thread connects whenever the service says it is online and the client is not connected, and
 * connectComplete then renews the subscriptions. Incoming payloads on a topic ending in "/msg" go
 * to the service, while publishViaMqtt can send a request that waits for a reply on its own ack
 * topic. futureMap links each awaited reply to its timeout task, and whichever of reply and
 * timeout removes the entry first reports to the awaiter.
 */
package com.galbevio.svc.mqtt;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.galbevio.util.DeviceUtil;
import com.galbevio.util.PreferencesUtils;
import com.quaremex.etaxi.message.common.TaxiMessage;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttActionListener;
import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptionsBuilder;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.MqttSubscription;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;
import org.eclipse.paho.mqttv5.common.packet.UserProperty;

public class PahoMqttClient implements MqttCallback, MqttActionListener {
    private static final String TAG = "PahoMessageBroker";
    private final MqttAsyncClient client;
    private final MqttMessageService service;
    /**
     * Handle of the periodic reconnect task started in the constructor.
     */
    private final ScheduledFuture<?> scheduledFuture;
    private final String CompanyId;
    private Context context;
    /**
     * One thread runs both the reconnect checks and the reply timeouts, so these never run at the
     * same time.
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    // Filled on the MQTT callback thread, emptied there and on the scheduler thread.
    private final Map<String, ResponseWaitHolder> futureMap = new ConcurrentHashMap<String, ResponseWaitHolder>();
    private MqttAndroidClient mqttAndroidClient;

    public PahoMqttClient(final MqttMessageService mqttMessageService,
                          String brokerUrl,
                          Context context,
                          String CompanyId) throws MqttException {
        this.service = mqttMessageService;
        this.context = context;
        this.CompanyId = CompanyId;


        // The broker login uses the stored registration id as user name and the raw device id as
        // password. Both are read once here, so later changes to them are only seen by a new
        // instance. Clean start means the broker keeps no session, which is why connectComplete
        // subscribes again on every connection.
        final MqttConnectionOptions options = new MqttConnectionOptionsBuilder()
                .automaticReconnect(false)
                .cleanStart(true)
                .connectionTimeout(45)
                .automaticReconnectDelay(3, 10)
                .username(PreferencesUtils.getGcmRegistrationId(context))
                .password(DeviceUtil.getRawDeviceId(context).getBytes())
                .build();


        // On Android 7.0 and older, Paho's own hostname check is turned off and the platform's
        // default HttpsURLConnection verifier is set in its place.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            options.setHttpsHostnameVerificationEnabled(false);
            options.setSSLHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }

        // The client id is the service's device id, and in-memory persistence means in-flight QoS
        // state does not outlive the process.
        this.client = new MqttAsyncClient(brokerUrl, mqttMessageService.getDeviceId(), new MemoryPersistence());
        this.client.setCallback(this);

        // The first check runs at once (delay 0) and then every 15 seconds. Any throwable from
        // connect is caught, because the executor never runs a periodic task again once a run has
        // thrown.
        scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // connect is asynchronous, so a tick only starts an attempt and the outcome
                // arrives later through connectComplete. A failed attempt is simply tried again on
                // a later tick while the service stays online.
                if (mqttMessageService.isOnline() && !client.isConnected()) {
                    Log.w(TAG, "Server is not yet connected to MQTT broker at " + client.getClientId());
                    try {
                        client.connect(options);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 0, 15, TimeUnit.SECONDS);

    }


    /**
     * Builds a new MqttAndroidClient, keeps it in mqttAndroidClient in place of any earlier one,
     * and returns it. It is separate from the client this class connects and publishes with.
     */
    public MqttAndroidClient getMqttClient(Context ctx, String brokerUrl, String clientId) {


        mqttAndroidClient = new MqttAndroidClient(ctx, brokerUrl, clientId);


        return mqttAndroidClient;
    }


    /**
     * Topics ending in "/msg" are checked first, and their raw payload goes to the service.
     * Anything else that is not under the company's ack prefix, such as the location topic, is
     * dropped here.
     */
    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
        if (topic.endsWith("/msg")) {
            service.onMessage(mqttMessage.getPayload());
        } else if (topic.startsWith(CompanyId + "/ack/")) {
            // The reply to an awaited publish, on the response topic named after its ack.
            String ack = topic.substring((CompanyId + "/ack/").length());
            // remove is atomic, so only one of this reply and the timeout task can get the holder,
            // and a reply arriving after its timeout finds nothing and is ignored. cancel(false)
            // lets a timeout run that has already started finish.
            ResponseWaitHolder responseWaitHolder = futureMap.remove(ack);
            if (responseWaitHolder != null) {
                responseWaitHolder.scheduledFuture.cancel(false);
                // Each reply topic serves a single ack, so it is dropped as soon as its answer
                // arrives.
                client.unsubscribe(topic);
                responseWaitHolder.responseAwaiter.onReceivedAck(ack);
            }
        }
    }

    /**
     * Stops the reconnect schedule and closes the client.
     */
    public void shutdown() {
        // shutdownNow stops the reconnect task and discards pending reply timeouts, so awaiters
        // still in futureMap get neither onTimeout nor onReceivedAck afterwards.
        scheduledExecutorService.shutdownNow();
        try {
            if (client.isConnected()) {
                // The forced disconnect comes first because Paho's close refuses a client that is
                // still connected.
                client.disconnectForcibly();
            }
            client.close();
        } catch (MqttException e) {
            Log.e(TAG, "Error while closing the client", e);
        }
    }

    /**
     * Nothing is tracked per delivery here; publishViaMqtt reports delivery through its own action
     * listeners.
     */
    @Override
    public void deliveryComplete(IMqttToken iMqttToken) {

    }

    /**
     * Runs after each successful connection. With clean start the broker has forgotten earlier
     * subscriptions, so the personal "/msg" topic (QoS 1) and the location topic are subscribed
     * again before the service hears of the connection. If subscribe throws, onConnect is skipped
     * and only an error is logged.
     */
    @Override
    public void connectComplete(boolean reconnect, String s) {
        try {
            final MqttSubscription subscription = new MqttSubscription(CompanyId + "/customer/" + PreferencesUtils.getGcmRegistrationId(context) + "/msg", Qos.AT_LEAST_ONCE.getCode());
            this.client.subscribe(subscription);
            registerForLocationUpdate();
            service.onConnect();
        } catch (MqttException e) {
            Log.e(TAG, "Error while registering for subscriptions", e);
        }


    }

    @Override
    public void authPacketArrived(int i, MqttProperties mqttProperties) {

    }

    @Override
    public void mqttErrorOccurred(MqttException e) {

    }

    /**
     * This object's own action-listener hooks do nothing; awaited publishes use the anonymous
     * listeners built in publishViaMqtt.
     */
    @Override
    public void onSuccess(IMqttToken iMqttToken) {
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {

    }

    /**
     * Pairs an awaiter with its pending timeout task, so whichever side removes the entry can
     * cancel the timer and report to the right awaiter.
     */
    private class ResponseWaitHolder {

        public ScheduledFuture<?> scheduledFuture;
        public ResponseAwaiter responseAwaiter;

        public ResponseWaitHolder(ScheduledFuture<?> scheduledFuture, ResponseAwaiter responseAwaiter) {
            this.scheduledFuture = scheduledFuture;
            this.responseAwaiter = responseAwaiter;
        }

    }

    /**
     * Publishes to CompanyId/customer/<event>/<deviceId> and also sends the event as an "event"
     * user property. With no awaiter the publish is fire-and-forget, and with a timeout of zero or
     * less the awaiter hears only whether the broker took the message. With a positive timeout it
     * also waits for a reply on the ack topic. Any exception thrown while building or sending is
     * reported to the awaiter, if there is one, as a failed delivery.
     */
    public void publishViaMqtt(String event, final TaxiMessage taxiMessage, Qos qos, boolean retain, final ResponseAwaiter responseAwaiter) {
        final MqttProperties properties = new MqttProperties();
        try {

            properties.getUserProperties().add(new UserProperty("event", event));


            byte[] payload = CustomerMessageSerializer.
                    toByteArray(taxiMessage);

            final MqttMessage mqttMessage = new MqttMessage(payload, qos.getCode(), retain, properties);
            if (null == responseAwaiter || responseAwaiter.getTimeoutInSeconds() <= 0) {
                if (responseAwaiter != null) {
                    client.publish(CompanyId + "/customer/" + event + "/" + service.getDeviceId(), mqttMessage, null, new MqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken iMqttToken) {
                            responseAwaiter.onDeliveredToBroker(taxiMessage.getAck());
                        }

                        @Override
                        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                            responseAwaiter.onFailedDeliveryToBroker(taxiMessage.getAck(), throwable);
                        }
                    });
                } else {
                    client.publish(CompanyId + "/customer/" + event + "/" + service.getDeviceId(), mqttMessage);
                }


            } else {
                // A message without an ack gets a random UUID, which names both the reply topic
                // and the futureMap key; an ack already set is kept.
                if (null == taxiMessage.getAck()) {
                    taxiMessage.setAck(UUID.randomUUID().toString());
                }


                //now publish to the topic
                properties.setResponseTopic(CompanyId + "/ack/" + taxiMessage.getAck());
                properties.setCorrelationData(CustomerMessageSerializer.compress(taxiMessage.getAck().getBytes()));
                // A 30-second awaiter gives an expiry interval of 30, so the broker may discard
                // the request once a reply could no longer be waited for.
                properties.setMessageExpiryInterval(Integer.valueOf(responseAwaiter.getTimeoutInSeconds()).longValue());
                // The reply subscription is requested before the publish, so it is in place before
                // anyone can answer; replies use QoS 0.
                client.subscribe(properties.getResponseTopic(), Qos.AT_MOST_ONCE.getCode());

                client.publish(CompanyId + "/customer/" + event + "/" + service.getDeviceId(), mqttMessage, null, new MqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {

                        // The timeout clock starts only once the broker confirms the publish. For
                        // example, with a 30-second timeout and a confirmation after 2 seconds,
                        // the check fires about 32 seconds after the call.
                        responseAwaiter.onDeliveredToBroker(taxiMessage.getAck());
                        //schedule a timeout check
                        ScheduledFuture<?> future = scheduledExecutorService.schedule(() -> {
                            try {
                                client.unsubscribe(properties.getResponseTopic());
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                ResponseWaitHolder responseWaitHolder = futureMap.remove(taxiMessage.getAck());
                                if (responseWaitHolder != null) {
                                    responseWaitHolder.responseAwaiter.onTimeout(taxiMessage.getAck());
                                } else {
                                    responseAwaiter.onTimeout(taxiMessage.getAck());
                                }

                            }
                        }, responseAwaiter.getTimeoutInSeconds(), TimeUnit.SECONDS);

                        // Stored after scheduling and keyed by the ack, so messageArrived can find
                        // and cancel this timer.
                        futureMap.put(taxiMessage.getAck(), new ResponseWaitHolder(future, responseAwaiter));

                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        responseAwaiter.onFailedDeliveryToBroker(taxiMessage.getAck(), throwable);
                    }
                });
            }


        } catch (Exception e) {
            // getAck can still be null here when an awaiter with no reply wait was given and the
            // message had no ack.
            if (null != responseAwaiter) {
                responseAwaiter.onFailedDeliveryToBroker(taxiMessage.getAck(), e);
            }
        }
    }


    /**
     * Subscribes with QoS 0, and only while connected; connectComplete calls it on each
     * connection. Messages on this topic match neither branch of messageArrived.
     */
    public void registerForLocationUpdate() {

        if (client.isConnected()) {
            try {
                this.client.subscribe(CompanyId + "/location", Qos.AT_MOST_ONCE.getCode());
            } catch (MqttException e) {
                Log.e(TAG, "Cannot register for location updates", e);
            }
        }
    }

    /**
     * Nothing happens on disconnect itself; the scheduler sees the lost connection on its next
     * tick and reconnects while the service is online.
     */
    @Override
    public void disconnected(MqttDisconnectResponse mqttDisconnectResponse) {
    }
}
