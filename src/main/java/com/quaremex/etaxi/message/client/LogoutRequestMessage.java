/*
 * Holds the end-of-shift figures a client reports on logout: inventory id, meters driven, wait
 * time in milliseconds, ending odometer reading, a TaximeterData snapshot, inactive time, raw
 * driver status bytes, received and sent traffic counters and a dropped-message count. Every field
 * has a setter, so an instance built with the no-argument constructor can be filled piece by
 * piece, while the ten-argument constructor sets each field from its parameter in declaration
 * order.
 */
package com.quaremex.etaxi.message.client;

import com.galbevio.wrapper.TaximeterData;

public class LogoutRequestMessage {
    private String inventoryId;
    private double totalDrivingInMeters;
    private double totalWaitTimeInMiliseconds;
    /**
     * endKm and inactiveTime are boxed and default to null, while the primitive counters below
     * default to 0, so only these two can show that a value was never supplied.
     */
    private Long endKm;
    private TaximeterData taximeterData;
    private Long inactiveTime;
    /**
     * Held as given: the getter returns the very array the constructor or setter received, so
     * changes made to it by either side show through.
     */
    private byte[] driverStatusMessages;
    private long trafficStatsReceive;
    private long trafficStatsSend;
    private int droppedMessageCount;

    public LogoutRequestMessage() {
    }

    /**
     * Several neighbouring parameters share a type: two doubles (meters, then milliseconds), two
     * Longs (endKm, then inactiveTime) and two longs (receive, then send), so swapping either pair
     * still compiles and silently mixes up the values.
     */
    public LogoutRequestMessage(String inventoryId, double totalDrivingInMeters, double totalWaitTimeInMiliseconds, Long endKm, TaximeterData taximeterData, Long inactiveTime, byte[] driverStatusMessages, long trafficStatsReceive, long trafficStatsSend, int droppedMessageCount) {
        this();
        this.inventoryId = inventoryId;
        this.totalDrivingInMeters = totalDrivingInMeters;
        this.totalWaitTimeInMiliseconds = totalWaitTimeInMiliseconds;
        this.endKm = endKm;
        this.taximeterData = taximeterData;
        this.inactiveTime = inactiveTime;
        this.driverStatusMessages = driverStatusMessages;
        this.trafficStatsReceive = trafficStatsReceive;
        this.trafficStatsSend = trafficStatsSend;
        this.droppedMessageCount = droppedMessageCount;
    }

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.LogoutRequestMessage";

    public String getInventoryId() {
        return inventoryId;
    }

    public double getTotalDrivingInMeters() {
        return totalDrivingInMeters;
    }

    public double getTotalWaitTimeInMiliseconds() {
        return totalWaitTimeInMiliseconds;
    }

    public Long getEndKm() {
        return endKm;
    }

    public TaximeterData getTaximeterData() {
        return taximeterData;
    }

    public Long getInactiveTime() {
        return inactiveTime;
    }

    public byte[] getDriverStatusMessages() {
        return driverStatusMessages;
    }

    public void setDriverStatusMessages(byte[] driverStatusMessages) {
        this.driverStatusMessages = driverStatusMessages;
    }


    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setTotalDrivingInMeters(double totalDrivingInMeters) {
        this.totalDrivingInMeters = totalDrivingInMeters;
    }

    public void setTotalWaitTimeInMiliseconds(double totalWaitTimeInMiliseconds) {
        this.totalWaitTimeInMiliseconds = totalWaitTimeInMiliseconds;
    }

    public void setEndKm(Long endKm) {
        this.endKm = endKm;
    }

    public void setTaximeterData(TaximeterData taximeterData) {
        this.taximeterData = taximeterData;
    }

    public void setInactiveTime(Long inactiveTime) {
        this.inactiveTime = inactiveTime;
    }

    public long getTrafficStatsReceive() {
        return this.trafficStatsReceive;
    }

    public void setTrafficStatsReceive(long trafficStatsReceive) {
        this.trafficStatsReceive = trafficStatsReceive;
    }

    public long getTrafficStatsSend() {
        return this.trafficStatsSend;
    }

    public void setTrafficStatsSend(long trafficStatsSend) {
        this.trafficStatsSend = trafficStatsSend;
    }

    public int getDroppedMessageCount() {
        return this.droppedMessageCount;
    }

    public void setDroppedMessageCount(int droppedMessageCount) {
        this.droppedMessageCount = droppedMessageCount;
    }
}
