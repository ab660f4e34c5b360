/*
 * Carries zone data as one compressed byte array, fixed at construction.
 */
package com.quaremex.etaxi.message.server;

public class UpdateZonesCompressedMessage {

    public final static String MESSAGE = "com.quaremex.etaxi.message.server.UpdateZonesCompressedMessage";

    private final byte[] compressedZones;

    public UpdateZonesCompressedMessage(byte[] compressedZones) {
        // Stores the caller's array itself, so later writes to it change what getCompressedZones
        // returns.
        this.compressedZones = compressedZones;
    }

    public byte[] getCompressedZones() {
        return compressedZones;
    }
}
