/*
 * Carries the values a client sends when logging in: app version, password, starting odometer
 * reading, user id and Android version. It can be built empty and filled through setters, or
 * filled all at once by the five-argument constructor.
 */
package com.quaremex.etaxi.message.client;

import java.io.Serializable;

public class LoginRequestMessage implements Serializable {
    private String version;
    private String password;
    /**
     * Boxed Long, so it stays null until a value is given, and a missing reading can be told apart
     * from zero.
     */
    private Long startKm;
    private String userId;
    private String androidVersion;

    public LoginRequestMessage() {
    }

    public LoginRequestMessage(String version,String password, Long startKm, String userId, String androidVersion) {
        this();
        this.version = version;
        this.password = password;
        this.startKm = startKm;
        this.userId = userId;
        this.androidVersion = androidVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getPassword() {
        return password;
    }

    public Long getStartKm() {
        return startKm;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStartKm(Long startKm) {
        this.startKm = startKm;
    }

    /**
     * The literal equals this class's fully qualified name, so moving or renaming the class
     * without editing it makes the two differ.
     */
    public static final String MESSAGE = "com.quaremex.etaxi.message.client.LoginRequestMessage";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAndroidVersion() {
        return this.androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }
}
