/*
 * Carries an alarm for display: a position, a static map URL, the driver name, a message, and
 * options for ignoring, radius and route. An instance is either built empty and filled by setters,
 * or built in one call through the eight-argument constructor.
 */
package com.quaremex.etaxi.message.server;

import com.quaremex.etaxi.message.common.Position;

import java.io.Serializable;

public class AlarmResponseMessage implements Serializable {
    public static final String MESSAGE = AlarmResponseMessage.class.getCanonicalName();

    private Position position;
    private String staticMapUrl;
    private String driverName;
    private String message;
    private boolean ignoreWhenCustomer;
    private int radius;
    private boolean showRadius;
    private boolean showRoute;

    /**
     * Leaves the references null, the radius 0 and all three flags false.
     */
    public AlarmResponseMessage() {
    }

    /**
     * Three of the arguments are booleans, in the order ignoreWhenCustomer, showRadius, showRoute.
     * Passing them in the order of the getters compiles but swaps the radius and route flags.
     */
    public AlarmResponseMessage(Position position, String staticMapUrl, String driverName, String message, boolean ignoreWhenCustomer, int radius, boolean showRadius, boolean showRoute) {
        // Runs the empty constructor, which sets nothing, so every field value here comes from the
        // arguments.
        this();
        this.position = position;
        this.staticMapUrl = staticMapUrl;
        this.driverName = driverName;
        this.message = message;
        this.ignoreWhenCustomer = ignoreWhenCustomer;
        this.radius = radius;
        this.showRadius = showRadius;
        this.showRoute = showRoute;
    }

    public Position getPosition() {
        return position;
    }

    public String getStaticMapUrl() {
        return staticMapUrl;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIgnoreWhenCustomer() {
        return ignoreWhenCustomer;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isShowRoute() {
        return showRoute;
    }

    public boolean isShowRadius() {
        return showRadius;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setStaticMapUrl(String staticMapUrl) {
        this.staticMapUrl = staticMapUrl;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIgnoreWhenCustomer(boolean ignoreWhenCustomer) {
        this.ignoreWhenCustomer = ignoreWhenCustomer;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShowRoute(boolean showRoute) {
        this.showRoute = showRoute;
    }

    public void setShowRadius(boolean showRadius) {
        this.showRadius = showRadius;
    }
}
