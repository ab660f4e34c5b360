/*
 * Ties each Bluetooth protocol to an integer code, the fully qualified name of a command processor
 * class held as a string, and a display name. Nothing here loads that class or looks a constant up
 * by its code; callers read the three values through the getters.
 */
package com.galbevio.enums;

public enum BluetoothProtocolType {
    STEVCEVIC(0, "com.quaremex.etaxi.service.bluetooth.StevcevicTaxiCommandProcessor", "Stevcevic"),
    SRECKOVIC(1, "com.quaremex.etaxi.service.bluetooth.SreckovicTaxiCommandProcessor", "Sreckovic"),
    ELB(2, "com.quaremex.etaxi.service.bluetooth.ElbTaxiCommandProcessor", "Elb"),
    NETCAB(3, "com.quaremex.etaxi.service.bluetooth.NetCabCommandProcessor", "NetCab"),
    INTERELEKTRONIK(4, "com.quaremex.etaxi.service.bluetooth.InterelektronikCommandProcessor", "Interelektronik"),
    HALE(5, "com.quaremex.etaxi.service.bluetooth.HaleCommandProcessor", "Hale"),
    STEVCEVIC2(6, "com.quaremex.etaxi.service.bluetooth.StevcevicTaxi2CommandProcessor", "Stevcevic2"),
    INTERELEKTRONIK_B(7, "com.quaremex.etaxi.service.bluetooth.InterelektronikBCommandProcessor", "InterelektronikB");

    private int code;
    private String protocolClass;
    private String friendlyName;

    BluetoothProtocolType(int code, String protocolClass, String friendlyName) {
        this.code = code;
        this.protocolClass = protocolClass;
        this.friendlyName = friendlyName;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so these setters change the value for every user
     * of the constant across the whole program until it is set again.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getProtocolClass() {
        return protocolClass;
    }

    public void setProtocolClass(String protocolClass) {
        this.protocolClass = protocolClass;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }
}
