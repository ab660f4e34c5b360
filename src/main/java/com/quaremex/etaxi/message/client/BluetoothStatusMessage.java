/*
 * Wraps a single BluetoothStatusType value; unlike most messages here it is mutable, so the setter
 * can replace the status after construction.
 */
package com.quaremex.etaxi.message.client;

import com.galbevio.enums.BluetoothStatusType;

public class BluetoothStatusMessage {

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.BluetoothStatusMessage";

    private BluetoothStatusType bluetoothStatusType;

    public BluetoothStatusMessage(BluetoothStatusType bluetoothStatusType) {
        this.bluetoothStatusType = bluetoothStatusType;
    }

    public BluetoothStatusType getBluetoothStatusType() {
        return bluetoothStatusType;
    }

    public void setBluetoothStatusType(BluetoothStatusType bluetoothStatusType) {
        this.bluetoothStatusType = bluetoothStatusType;
    }
}
