/*
 * Carries a list of taxi fares, fixed at construction.
 */
package com.quaremex.etaxi.message.server;

import com.quaremex.etaxi.message.common.TaxiFare;

import java.util.List;

public class TaxiFareMessage {

    public final static String MESSAGE = "com.quaremex.etaxi.message.server.TaxiFareMessage";

    private final List<TaxiFare> fares;

    public TaxiFareMessage(List<TaxiFare> fares) {
        // Keeps the caller's list itself, so later changes to that list show through getFares.
        this.fares = fares;
    }

    public List<TaxiFare> getFares() {
        return fares;
    }
}
