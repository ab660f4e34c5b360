package com.galbevio.enums;

/**
 * Type of the Bluetooth device in DeviceConfiguration. No constant is named anywhere in this
 * code, so none is declared.
 */
public enum BluetoothDeviceType {
}
