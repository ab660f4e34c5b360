/*
 * Carries the driver's chosen do-not-disturb mode together with a flag for whether data should be
 * synchronised; both stay mutable after construction.
 */
package com.quaremex.etaxi.message.client;

public class DoNotDisturbMessage {
    public enum DoNotDisturbType {

        /**
         * Kurze Pause
         */
        SHORT_PAUSE,

        /**
         * Nicht stören
         */
        DO_NOT_DISTURB,

        /**
         * Normale Pause
         */
        NORMAL_PAUSE,

        /**
         * Nicht stören + Synchro.
         */
        DO_NOT_DISTURB_ON_SYNC_DATA,
        ;
    }

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.DoNotDisturbMessage";

    private DoNotDisturbType doNotDisturbType;

    /**
     * Daten vom Server synchronisieren?
     */
    private Boolean syncData;

    /**
     * The primitive syncData argument is boxed into the Boolean field, so it is never null after
     * construction. Only setSync_data can make it null, and unboxing getSync_data's result then
     * throws NullPointerException.
     */
    public DoNotDisturbMessage(DoNotDisturbType doNotDisturbType, boolean syncData) {
        super();
        this.doNotDisturbType = doNotDisturbType;
        this.syncData = syncData;
    }

    /**
     * @return the doNotDisturbType
     */
    public DoNotDisturbType getDoNotDisturbType() {
        return doNotDisturbType;
    }

    /**
     * @param doNotDisturbType
     *            the doNotDisturbType to set
     */
    public void setDoNotDisturbType(DoNotDisturbType doNotDisturbType) {
        this.doNotDisturbType = doNotDisturbType;
    }

    /**
     * The getter and setter names use an underscore and differ from the field name syncData.
     */
    public Boolean getSync_data() {
        return syncData;
    }

    public void setSync_data(Boolean syncData) {
        this.syncData = syncData;
    }

}
