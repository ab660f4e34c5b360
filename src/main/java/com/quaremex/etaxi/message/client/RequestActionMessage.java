/*
 * Carries a typed action request stamped with its creation time, plus either a response text and
 * flag or a string parameter map, depending on the constructor used. The two wider constructors
 * delegate to the single-argument one, which records the current time.
 */
package com.quaremex.etaxi.message.client;

import com.galbevio.enums.RequestActionType;

import java.util.Date;
import java.util.Map;

public class RequestActionMessage {
    private RequestActionType requestActionType;
    private Date createDate;
    private String responseMessage;
    /**
     * Boxed Boolean, so it stays null for objects built with the first or third constructor.
     */
    private Boolean response;
    private Map<String, String> parameters;

    public RequestActionMessage(RequestActionType requestActionType) {
        this.requestActionType = requestActionType;
        this.createDate = new Date();
    }

    public RequestActionMessage(RequestActionType requestActionType, String responseMessage, Boolean response) {
        this(requestActionType);
        this.responseMessage = responseMessage;
        this.response = response;
        // createDate was already set by the delegated call; assigning it again here means the
        // stored time is read at the end of construction.
        this.createDate = new Date();
    }

    /**
     * The map is stored as given and handed back by the getter, so later changes to it by the
     * caller are visible through this object.
     */
    public RequestActionMessage(RequestActionType requestActionType, Map<String, String> parameters) {
        this(requestActionType);
        this.parameters = parameters;
        this.createDate = new Date();
    }

    public static final String MESSAGE = "com.quaremex.etaxi.message.client.RequestActionMessage";

    public RequestActionType getRequestActionType() {
        return requestActionType;
    }

    public Boolean getResponse() {
        return response;
    }

    public void setResponse(Boolean response) {
        this.response = response;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    /**
     * The field createDate is exposed under the name createdDate; the setter can replace the
     * constructor's timestamp, including with null.
     */
    public Date getCreatedDate() {
        return createDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createDate = createdDate;
    }
}
