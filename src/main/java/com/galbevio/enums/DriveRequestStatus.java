/*
 * Lifecycle states of a drive request. Each state maps by ordinal to a message key and to a
 * display style class name. Two predicates group the states as in work or finished.
 */
package com.galbevio.enums;

public enum DriveRequestStatus {
    CREATED,
    ACCEPTED,
    REJECTED,
    RUNNING,
    FINISHED,
    CANCELED,
    PENDING,
    EXTERNAL_RECEIVED,
    EXTERNAL_OPENED;

    /**
     * Looks a constant up by ordinal, so code 4 gives "DriveRequestStatus_FINISHED". A negative or
     * too-large code throws ArrayIndexOutOfBoundsException, and reordering the constants changes
     * every mapping.
     */
    public static final String getLabelKey(int code) {
        return "DriveRequestStatus" + "_" + DriveRequestStatus.values()[code].name();
    }

    public static String getStatusLabel(Integer code) {
        // Returns null when the code is past the last constant. A negative code still throws, and
        // a null code throws NullPointerException on unboxing.
        if(code < DriveRequestStatus.values().length) {
            return DriveRequestStatus.values()[code].toString();
        } else {
            return null;
        }
    }

    public String getI18Key() {
        return "DriveRequestStatus" + "_" + name();
    }

    public String getStatusLabelClass() {
        switch (this) {
            case ACCEPTED:
                return "blue" ;
            case REJECTED:
                return "danger";
            case RUNNING:
                return "warning";
            case FINISHED:
                return "success";
            case CANCELED:
                return "fatal";
            case PENDING:
                return "pending";
            case EXTERNAL_RECEIVED:
                return "external_received";
            case EXTERNAL_OPENED:
                return "external_opened";
            default:
                return "default";
        }
    }

    /**
     * CREATED and RUNNING belong to neither this group nor isFinished.
     */
    public boolean isInWork() {
        return EXTERNAL_OPENED.equals(this) || EXTERNAL_RECEIVED.equals(this)
                || ACCEPTED.equals(this) || PENDING.equals(this);
    }

    public boolean isFinished() {
        return REJECTED.equals(this) || FINISHED.equals(this) || CANCELED.equals(this);
    }
}
