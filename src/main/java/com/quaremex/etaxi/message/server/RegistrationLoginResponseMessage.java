/*
 * Carries the result of a registration or login: a numeric response code, a project id and an
 * internal registration id, all set together by the constructor and each replaceable later through
 * its setter.
 */
package com.quaremex.etaxi.message.server;

public class RegistrationLoginResponseMessage {

    /**
     * The initial 0 never survives, because the only constructor always overwrites it with its
     * argument.
     */
    private int responseCode = 0;
    private long projectId;
    private String internalRegId;

    public RegistrationLoginResponseMessage(int responseCode, long projectId, String internalRegId) {
        this.responseCode = responseCode;
        this.projectId = projectId;
        this.internalRegId = internalRegId;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getInternalRegId() {
        return internalRegId;
    }

    public void setInternalRegId(String internalRegId) {
        this.internalRegId = internalRegId;
    }
}
