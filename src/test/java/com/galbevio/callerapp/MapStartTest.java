/*
 * A Robolectric test that starts the map connected, gives it a location fix, and checks the
 * customer marker, its one circle, that no offline toast was shown, and the customer record stored
 * on the server under AppHost.OWNER. It then taps My location and compares Volley dispatcher
 * thread counts before and after the tap.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MapStartTest {

    @Test
    public void launcherOpensMapThatRegistersConnectsAndPlacesTheCustomerAtTheFix() throws Exception {
        AppHost host = new AppHost();
        MapsMarkerActivity map = host.startMapConnected();

        host.fix(45.8131, 15.9775);
        GoogleMap googleMap = AppHost.googleMap(map);
        // Index 0 is read as the customer marker placed at the fix; its latitude is compared
        // within 1e-6.
        Marker marker = googleMap.getMarkers().get(0);
        assertEquals(45.8131, marker.getPosition().latitude, 1e-6);
        assertEquals(1, googleMap.getCircles().size());
        assertFalse(ShadowToast.showedToast(map.getString(R.string.network_no_connection)));
        JSONObject customer = host.stored("customers");
        assertEquals(AppHost.OWNER, customer.getString("name"));

        // My location asks for the status again, on the service's own request queue.
        long dispatchers = volleyDispatchers();
        AppHost.tap(map.findViewById(R.id.btn_myLocation));
        // Each started Volley RequestQueue adds NetworkDispatcher threads, so an unchanged count
        // shows the tap reused an existing queue.
        assertEquals(dispatchers, volleyDispatchers());
    }

    private static long volleyDispatchers() {
        // Matches on the simple class name, so any thread class named NetworkDispatcher is
        // counted.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getSimpleName().equals("NetworkDispatcher")).count();
    }
}
