package com.quaremex.etaxi.message.server;

/**
 * response for the company registration operation
 */
public class CompanyRegistrationResponseMessage {
    /**
     * The zero here is always overwritten, because the only constructor sets responseCode.
     */
    private int responseCode = 0;

    /**
     * The unique project id when company successfully registered
     */
    private long projectId;

    /**
     * The unique internal registration id when successfully registered
     */
    private String internalRegId;

    /**
     * There is no no-arg constructor, so every instance gets all three values at creation. Setters
     * can still change them afterwards.
     */
    public CompanyRegistrationResponseMessage(final int responseCode, final long projectId, final String internalRegId) {
        this.responseCode = responseCode;
        this.projectId = projectId;
        this.internalRegId = internalRegId;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(final int responseCode) {
        this.responseCode = responseCode;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(final long projectId) {
        this.projectId = projectId;
    }

    public String getInternalRegId() {
        return internalRegId;
    }

    public void setInternalRegId(final String internalRegId) {
        this.internalRegId = internalRegId;
    }
}
