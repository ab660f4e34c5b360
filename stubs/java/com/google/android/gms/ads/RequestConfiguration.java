/*
 * Stand-in for Google Mobile Ads, an ad service not reachable here (no ad ever loads).
 * Test device ids only matter to served ads, and none is served.
 */
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static final class Builder {

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
