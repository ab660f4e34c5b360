/*
 * Route details for a customer: a route map, a time, a distance and the taxi's bearing, all given
 * to the constructor and each replaceable later through its setter.
 */
package com.quaremex.taxi.customers.message.client;

import java.io.Serializable;
import java.util.Map;

public class CustomerRouteDetailsMessage implements Serializable {

    public final static String MESSAGE = "com.quaremex.taxi.customers.message.client.CustomerRouteDetailsMessage";

    /**
     * Values are typed Object, so readers must cast each entry to its actual type.
     */
    private Map<String, Object> routeMap;

    private long time;

    private double distance;

    /**
     * A float, while distance is a double; values read or written through the setter keep that
     * narrower type.
     */
    private float taxiBearing;

    /**
     * The last parameter is named bearing but fills the taxiBearing field.
     */
    public CustomerRouteDetailsMessage(Map<String, Object> routeMap, long time, double distance, float bearing) {
        this.routeMap = routeMap;
        this.time = time;
        this.distance = distance;
        // Goes through setTaxiBearing rather than assigning the field, so an override of that
        // setter in a subclass also runs during construction.
        setTaxiBearing(bearing);
    }

    public Map<String, Object> getRouteMap() {
        return routeMap;
    }

    public void setRouteMap(Map<String, Object> routeMap) {
        this.routeMap = routeMap;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public float getTaxiBearing() {
        return taxiBearing;
    }

    public void setTaxiBearing(float taxiBearing) {
        this.taxiBearing = taxiBearing;
    }

}
