/*
 * Three Bluetooth states: disabled, connected, or in error.
 */
package com.galbevio.enums;

public enum BluetoothStatusType {
    DISABLED,
    CONNECTED,
    ERROR
}
