/*
 * Reports two running totals, a driven distance and a waiting time, both doubles fixed at
 * construction and printed together by toString.
 */
package com.quaremex.etaxi.message.client;

/**
 * Status Meldung vom Fahrer an den Server.
 * 
 */
public class InventoryRequestMessage {

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.InventoryRequestMessage";

    private final double totalDrivingInMeters;
    private final double totalWaitTimeInMiliseconds;

    /**
     * Both parameters are doubles, so passing them in the wrong order compiles; the distance comes
     * first and the waiting time second.
     */
    public InventoryRequestMessage(double totalDrivingInMeters, double totalWaitTimeInMiliseconds) {
        super();
        this.totalDrivingInMeters = totalDrivingInMeters;
        this.totalWaitTimeInMiliseconds = totalWaitTimeInMiliseconds;
    }

    public double getTotalDrivingInMeters() {
        return totalDrivingInMeters;
    }

    public double getTotalWaitTimeInMiliseconds() {
        return totalWaitTimeInMiliseconds;
    }

    @Override
    public String toString() {
        return "InventoryRequestMessage [totalDrivingInMeters=" + totalDrivingInMeters + ", totalWaitTimeInMiliseconds=" + totalWaitTimeInMiliseconds + "]";
    }

}
