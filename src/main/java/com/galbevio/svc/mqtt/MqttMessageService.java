/*
 * MQTT transport for the caller service. The constructor reads the broker address and company id
 * from the app metadata and builds a PahoMqttClient. Outgoing TaxiMessages are published with
 * exactly-once QoS, and incoming payloads are decompressed and passed as JSON text to the caller
 * service. Publish outcomes reach an optional caller awaiter through an adapter that also reports
 * failed deliveries to the caller service. If the metadata cannot be read, no client is created,
 * and the publish methods need that client.
 */
package com.galbevio.svc.mqtt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.galbevio.callerapp.RegistrationCallback;
import com.galbevio.comm.ResponseAwaiter;
import com.galbevio.svc.GalbevioCallerService;
import com.galbevio.svc.sio.GalbevioWebSocketService;
import com.galbevio.util.DeviceUtil;
import com.quaremex.etaxi.message.TaxiMessageSerializer;
import com.quaremex.etaxi.message.common.TaxiMessage;

import org.eclipse.paho.mqttv5.common.MqttException;

public class MqttMessageService implements GalbevioWebSocketService {
    private static final String TAG = "MqttMessageService";

    private PahoMqttClient pahoMqttClient;

    private RegistrationCallback callBackService;

    private String mqttServer;
    private String companyId;

    private boolean sentStartupMessages;

    private final GalbevioCallerService galbevioCallerService;

    private Context context;

    public MqttMessageService(GalbevioCallerService galbevioCallerService, Context context) {
        this.galbevioCallerService = galbevioCallerService;
        this.context = context;

        // Runs at once, so the client has been built, or has failed to build, before the
        // constructor returns.
        this.onCreate();
    }

    public void onCreate() {
        Log.d(TAG, "onCreate");

        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            mqttServer = bundle.getString("mqttServer");
            companyId = bundle.getString("companyId");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            // A MqttException is only logged and leaves pahoMqttClient null.
            pahoMqttClient = new PahoMqttClient(this, mqttServer, context, companyId);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public boolean isOnline() {
        return DeviceUtil.isOnline(context);
    }

    public String getDeviceId() {
        return DeviceUtil.getRawDeviceId(context);
    }

    public void setCallBackService(RegistrationCallback _callBackService) {
        callBackService = _callBackService;
    }

    /**
     * Decompresses with the library serializer and decodes the bytes in the default charset; any
     * failure is logged and the message is dropped.
     */
    public void onMessage(byte[] _data) {
        try {
            processMessage(new String(TaxiMessageSerializer.decompress(_data)));
        } catch (Exception e) {
            Log.e(TAG, String.format("Error for taxi message: %s", _data), e);
        }
    }

    private void processMessage(String json) {
        // Passes null as the first argument; only the JSON text is forwarded.
        galbevioCallerService.processMessage(null, json);

    }

    @Override
    public void requestTaxi(TaxiMessage message) {
        // Publishes under a fixed event name rather than message.getEvent(), with no caller
        // awaiter, so only a failed delivery is noticed, through the caller service.
        pahoMqttClient.publishViaMqtt("com.quaremex.taxi.customers.message.client.CustomerRequestMessage", message, Qos.EXACTLY_ONCE, false, awaiterFor(null));
    }

    public void onConnect() {
        if (!sentStartupMessages) {
            sentStartupMessages = true;
        }
    }

    @Override
    public void send(TaxiMessage message, ResponseAwaiter awaiter) {
        // The message's own event name is the publish target, and the caller's awaiter receives
        // the outcome.
        pahoMqttClient.publishViaMqtt(message.getEvent(), message, Qos.EXACTLY_ONCE, false, awaiterFor(awaiter));
    }

    /**
     * Hands what becomes of a publish on to the caller's awaiter, if there is one. A failed
     * delivery is also reported to the caller service, as the socket transport does.
     */
    private com.galbevio.svc.mqtt.ResponseAwaiter awaiterFor(final ResponseAwaiter awaiter) {
        // The timeout is 0 when there is no awaiter; otherwise the caller's timeout in seconds
        // carries over.
        return new com.galbevio.svc.mqtt.ResponseAwaiter(awaiter == null ? 0 : awaiter.getTimeoutInSeconds()) {
            @Override
            public void onDeliveredToBroker(String ack) {
                if (awaiter != null) {
                    // The caller's callback gets null as its second argument.
                    awaiter.onDeliveredToBroker(ack, null);
                }
            }

            @Override
            public void onFailedDeliveryToBroker(String ack, Throwable throwable) {
                // Runs before the awaiter check, so a failed delivery reaches the caller service
                // even when no awaiter was given.
                galbevioCallerService.onFailedRequest();
                if (awaiter != null) {
                    awaiter.onFailedDeliveryToBroker(ack, throwable);
                }
            }

            @Override
            public void onTimeout(String ack) {
                if (awaiter != null) {
                    awaiter.onTimeout(ack);
                }
            }

            @Override
            public void onReceivedAck(String ack) {
                if (awaiter != null) {
                    awaiter.onReceivedAck(ack);
                }
            }
        };
    }

    private void setMessageNotification(String title, String message) {
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void shutdown() {
        // Null when creation failed, in which case there is nothing to shut down.
        if (pahoMqttClient != null) {
            pahoMqttClient.shutdown();
        }
    }
}
