/*
 * Reports whether a registration succeeded, together with the code explaining the result; both
 * values are fixed at construction.
 */
package com.quaremex.etaxi.message.server;

import com.galbevio.enums.RegistrationResponseCode;

public class RegistrationResponseMessage {

    /**
     * Holds this class's fully qualified name as a string key.
     */
    public final static String MESSAGE = "com.quaremex.etaxi.message.server.RegistrationResponseMessage";

    private final boolean success;
    private final RegistrationResponseCode codeAnswer;

    public RegistrationResponseMessage(boolean success, RegistrationResponseCode codeAnswer) {
        this.success = success;
        this.codeAnswer = codeAnswer;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the code field under the shorter name getAnswer.
     */
    public RegistrationResponseCode getAnswer() {
        return codeAnswer;
    }

}
