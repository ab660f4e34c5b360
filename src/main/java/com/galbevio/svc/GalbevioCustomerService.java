/*
 * Bound Android service that follows a location source and keeps the latest location. It brings
 * MainActivity to the front with an extra when a location is first looked up or when it changes.
 * It also reads the customer's name and phone from the device profile and contacts, and registers
 * the customer with a REST endpoint through a Volley POST. onCreate fixes the order: register as
 * location listener, read company id and customer type from app metadata (the service stops if
 * that fails), read the customer info, then handle the location. Clients reach the instance
 * through the binder returned by onBind.
 */
package com.galbevio.svc;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.galbevio.callerapp.MainActivity;
import com.galbevio.callerapp.RegistrationCallback;
import com.galbevio.util.DeviceUtil;
import com.galbevio.util.PreferencesUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GalbevioCustomerService extends Service implements LocationService.LocationChangeListener {

    /**
     * Returned from onBind so that bound clients can call getService and work with this instance
     * directly.
     */
    private final GalbeVioServiceBinder serviceBinder = new GalbeVioServiceBinder();

    /**
     * Writes dates as local date-times without a zone, and lets NaN and infinite numbers be
     * written instead of rejected.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").serializeSpecialFloatingPointValues().create();

    private static final String TAG = "GalbevioCustomerService";
    private Location lastLocation;

    private LocationService locationService;

    private String customerName;
    private String customerPhone;
    private String companyId;

    /**
     * Replaced from the metadata in onCreate, then sent as a string in performRegistration.
     */
    private int customerType = 0;

    private volatile boolean ready;

    /**
     * Created by the first sendJsonObject call and stopped in onDestroy; it stays null until a
     * request is sent.
     */
    private RequestQueue requestQueue;

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * Takes the location service's last high-accuracy fix, which may be null, then brings
     * MainActivity forward with the showFirst extra.
     */
    public void findCurrentLocation() {
        lastLocation = locationService.getLastHighAccuracyLocation();

        Intent restart = new Intent(this, MainActivity.class);
        // NEW_TASK is needed because the activity is started from a service context rather than
        // from an activity.
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        restart.putExtra("showFirst", true);

        startActivity(restart);
    }

    /**
     * Runs only while the name is unknown. The name comes from the device owner's profile, and the
     * phone from the first contacts row whose display name equals it. Without contacts permission,
     * the SecurityException is logged and both fields keep their values. Either field may stay
     * null, and performRegistration sends them as they are.
     */
    private void requestCustomerInfo() {
        try {
            if (TextUtils.isEmpty(customerName)) {
                ContentResolver cr = getContentResolver();
                Cursor cursor = cr.query(ContactsContract.Profile.CONTENT_URI,
                        new String[]{ContactsContract.Profile.DISPLAY_NAME}, null, null, null);
                // An empty profile leaves the name unset, which also skips the phone lookup below.
                if (cursor.moveToFirst()) {
                    customerName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                }

                cursor.close();
                System.out.println("************************");
                if (!TextUtils.isEmpty(customerName)) {
                    // Matching on display name means that two contacts with the same name yield
                    // whichever row the query returns first.
                    cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?", new String[]{customerName}, null);
                    if (cursor.moveToFirst()) {
                        customerPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }

                    cursor.close();
                }
            }
        } catch (SecurityException e) {
            Log.w(MainActivity.class.getSimpleName(), "We cannot get user information");
        }
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Neither coordinate may be 0, the mark of no fix, so 48.2, 16.4 and 40.7, -74.0 pass while
     * 0.0, 0.0 does not.
     */
    private boolean isValidLocation(Location _loc) {
        return _loc != null &&
                _loc.getLatitude() != 0.0 &&
                _loc.getLongitude() != 0.0;
    }

    @Override
    public void onLocationChange(Location _loc) {
        // A location picked by the user is kept
        if(this.lastLocation != null && this.lastLocation.getProvider() != null &&
                this.lastLocation.getProvider().equals("user")) {
            return;
        }

        // The check looks at the service's last high-accuracy fix, not at _loc. So _loc is stored
        // whenever that fix has non-zero coordinates, and the activity is then told to update its
        // marker.
        if(isValidLocation(locationService.getLastHighAccuracyLocation())) {
            lastLocation = _loc;

            Intent restart = new Intent(this, MainActivity.class);
            restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            restart.putExtra("updateMarker", true);

            startActivity(restart);
        }
    }

    @Override
    public void onProviderDisabled(String arg0) {
        Log.e("GPS_DISABLED", "GPS_DISABLED");
        if (locationService.getLastHighAccuracyLocation() == null) {
        }

    }

    @Override
    public void onProviderEnabled(String arg0) {
        Log.e("GPS_ENABLED", "GPS_ENABLED");
        if (locationService.getLastHighAccuracyLocation() == null) {
        }

    }

    @Override
    public void onGpsSignalChanged(boolean gpsSignalAvailable) {
        if (locationService.getLastHighAccuracyLocation() == null) {
        }

    }

    /**
     * Unregisters this listener, then asks the system to stop the service; locationService is null
     * only if onCreate has not run.
     */
    public void stopListening() {
        if (locationService != null) {
            locationService.unregisterListener(this);
        }

        stopSelf();
    }

    /**
     * Inner class, so getService can hand back the enclosing service instance.
     */
    public class GalbeVioServiceBinder extends Binder {
        public GalbevioCustomerService getService() {
            return GalbevioCustomerService.this;
        }
    }

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate cab customer service");
        super.onCreate();

        // Listening starts before the metadata is read, so the listener is registered even on the
        // path that stops the service below.
        locationService = new GalbeVioStandardLocationService(this);
        locationService.registerListener(this);
        try {
            ApplicationInfo ai;
            ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;

            // In multi-company builds, a company id saved in preferences takes priority, and an
            // empty saved id falls back to the metadata value; single-company builds always use
            // the metadata value.
            if(bundle.getBoolean("multiCompany")) {
                if ((PreferencesUtils.getSelectCompanyId(this).equals(""))) {
                    companyId = bundle.getString("companyId");
                } else {
                    companyId = PreferencesUtils.getSelectCompanyId(this);
                }
            } else {
                companyId = bundle.getString("companyId");
            }
            customerType = bundle.getInt("customerType");
        } catch(Exception e) {
            // Any failure above, such as a null metadata bundle, stops the service and skips the
            // customer and location steps below.
            stopSelf();

            return;
        }

        requestCustomerInfo();

        // With no stored location, the activity is brought forward at once; otherwise the stored
        // location is replayed through onLocationChange.
        if (lastLocation == null) {
            findCurrentLocation();
        } else {
            onLocationChange(lastLocation);
        }
    }
    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy cab customer service");
        // Location updates and the request queue end with the service.
        if (locationService != null) {
            locationService.shutdownLocationChanges();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Posts the customer's phone, name, type and language as JSON and reports the outcome to the
     * callback. The result is true only when the reply holds a registrationId, which is stored
     * before the callback runs. A reply without it, or any Volley error, gives false. If the
     * package info cannot be read, the callback is never called.
     */
    public void performRegistration(final RegistrationCallback callback) {
        ApplicationInfo ai;

        String baseurl = null;
        try {
            ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            baseurl = bundle.getString("baseUrl");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // With base B, company 7 and device id D, the URL is B/rest/registerCustomer/7/D; a
        // missing baseUrl key makes B the text null.
        final String url = baseurl + "/rest/registerCustomer/" + getCompanyId()+"/"+DeviceUtil.getRawDeviceId(this);

        Map data = new HashMap();
        data.put("phoneNumber", customerPhone);
        data.put("customerName", customerName);
        // Sent as text, so type 2 goes out as "2".
        data.put("customerType", String.valueOf(customerType));
        data.put("language", Locale.getDefault().getLanguage());

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, toJSONObject(data), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Read into a raw Map, so only the presence of registrationId decides the result;
                // its value must be a JSON string for the cast to succeed.
                Map registrationResult = GSON.fromJson(response.toString(), Map.class);
                if(registrationResult.containsKey("registrationId")) {
                    PreferencesUtils.storeGcmRegistrationId(GalbevioCustomerService.this, (String) registrationResult.get("registrationId"));
                    callback.onRegistrationResult(true);
                } else {
                    callback.onRegistrationResult(false);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onRegistrationResult(false);
            }
        });

        sendJsonObject(jsObjRequest);
    }

    /**
     * Converts through Gson text so the map becomes an org.json object; a JSONException gives
     * null.
     */
    private JSONObject toJSONObject(Object _obj){
        try {
            return new JSONObject(GSON.toJson(_obj));
        } catch (JSONException e) {
            return null;
        }
    }

    private void sendJsonObject(Request<?> _req) {
        // 60000 ms timeout and one retry. With multiplier 1, Volley adds the current timeout to
        // itself, so the retry waits 120000 ms.
        _req.setRetryPolicy(new DefaultRetryPolicy(
                60000,
                1,
                1.f));
        // All calls share one request queue, made on the first call.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(_req);
    }

    public void sendError(String string) {
    }
}
