package com.quaremex.taxi.customers.object;

import java.io.Serializable;

/**
 * A taxi type (property) the customer can ask for. The JSON keys are id and name.
 */
public class TaxiProperty implements Serializable {

    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
