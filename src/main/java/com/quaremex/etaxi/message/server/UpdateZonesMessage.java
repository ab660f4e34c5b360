/*
 * Carries a list of location data for zones, passed to the constructor and replaceable afterwards
 * through the setter.
 */
package com.quaremex.etaxi.message.server;

import com.quaremex.etaxi.message.common.GalbevioLocationData;

import java.util.List;

public class UpdateZonesMessage {

    public final static String MESSAGE = "com.quaremex.etaxi.message.server.UpdateZonesMessage";
    /**
     * Not final, unlike the fields of most sibling messages, so setGalbevioLocationDataList can
     * swap the whole list after construction.
     */
    private List<GalbevioLocationData> galbevioLocationDataList;

    public UpdateZonesMessage(List<GalbevioLocationData> galbevioLocationDataList) {
        // Keeps the given list without copying it; null is accepted as is.
        this.galbevioLocationDataList = galbevioLocationDataList;
    }

    public List<GalbevioLocationData> getGalbevioLocationDataList() {
        return galbevioLocationDataList;
    }

    public void setGalbevioLocationDataList(List<GalbevioLocationData> galbevioLocationDataList) {
        this.galbevioLocationDataList = galbevioLocationDataList;
    }
}
