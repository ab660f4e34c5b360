/*
 * Serializable holder for a raw list of routes and a taxi bearing string, with MESSAGE carrying a
 * class-name string that identifies this message type.
 */
package com.galbevio.svc;

import java.io.Serializable;
import java.util.List;

public class CustomerRouteDetailsMessage implements Serializable{
    public static final String MESSAGE = "com.quaremex.taxi.customers.message.client.CustomerRouteDetailsMessage";
    /**
     * Raw List, so the element type is not fixed here and readers must cast each entry.
     */
    private List routes;
    private String taxiBearing;

    public List getRoutes() {
        return routes;
    }

    public void setRoutes(List routes) {
        this.routes = routes;
    }

    public String getTaxiBearing() {
        return taxiBearing;
    }

    public void setTaxiBearing(String taxiBearing) {
        this.taxiBearing = taxiBearing;
    }
}
