/*
 * Bound Android service that keeps a taxi customer's state and connects the app to its backend:
 * REST calls run on one Volley queue through sendJsonObject, and live ride traffic runs over a
 * socket.io client. onCreate takes company, base URL and customer type from the manifest
 * meta-data, and a saved company choice wins in multi-company mode. After registration,
 * fetchCustomerDeviceStatus copies the device's drive state into driveData and, when the server
 * returns a token, builds the socket client; socket events then come back through the handle and
 * onSocket methods, which update driveData. Results reach the UI through the RegistrationCallback
 * given to setCallBack, through per-call callbacks, or as toasts. Callers need setCallBack before
 * status fetches or socket events, and connectLocationService before any location method, because
 * those paths use callBackService and locationService directly.
 */
package com.galbevio.svc;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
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
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.galbevio.adapters.FavoriteRecyclerViewAdapter;
import com.galbevio.adapters.HistoryAdapterCallback;
import com.galbevio.callerapp.LoginSignup.RegistrationUser;
import com.galbevio.callerapp.MainActivity;
import com.galbevio.callerapp.R;
import com.galbevio.callerapp.RegistrationCallback;
import com.galbevio.callerapp.iPayCallback;
import com.galbevio.choosecompany.ChooseCompanyInterface;
import com.galbevio.enums.DriveRequestStatus;
import com.galbevio.enums.PaymentUserResponseCodes;
import com.galbevio.svc.sio.GalbevioWebSocketService;
import com.galbevio.svc.sio.SocketIoClient;
import com.galbevio.util.DeviceUtil;
import com.galbevio.util.PreferencesUtils;
import com.galbevio.wrapper.CompanyInfo;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quaremex.etaxi.message.common.TaxiMessage;
import com.quaremex.taxi.customers.message.client.CustomerCancelRequestMessage;
import com.quaremex.taxi.customers.message.client.CustomerDriverRatingMessage;
import com.quaremex.taxi.customers.message.client.CustomerRequestMessage;
import com.quaremex.taxi.customers.message.client.DriveHistoryItem;
import com.quaremex.taxi.customers.message.client.IPayPaymentRequestMessage;
import com.quaremex.taxi.customers.message.server.AddressNotFoundMessage;
import com.quaremex.taxi.customers.message.server.CustomerBanMessage;
import com.quaremex.taxi.customers.message.server.CustomerIPayRequestMessage;
import com.quaremex.taxi.customers.message.server.CustomerIPayRequestResponseMessage;
import com.quaremex.taxi.customers.message.server.CustomerRequestStatusMessage;
import com.quaremex.taxi.customers.object.CustomerDeviceStatus;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalbevioCallerService extends Service {

    private static final String TAG = "GalbevioCallService";
    /**
     * One Gson instance serves every request and reply in this class. Dates use the pattern
     * yyyy-MM-dd'T'HH:mm:ss with no zone. NaN or infinite doubles are written out instead of
     * making toJson throw. Replies parsed into Map.class hold every JSON number as Double, so an
     * id or a count read from them prints as, for example, 12.0 unless it is converted first.
     */
    private static final Gson GSON = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .serializeSpecialFloatingPointValues()
            .create();

    /**
     * onBind returns this same binder to every client. Its getService hands back this instance, so
     * all bound components share one service state.
     */
    private final GalbeVioServiceBinder serviceBinder = new GalbeVioServiceBinder();
    /**
     * Created in onCreate and stopped in onDestroy. sendJsonObject is the only place in this class
     * that adds requests to it.
     */
    private RequestQueue requestQueue;

    /**
     * The drive as this client knows it. fetchCustomerDeviceStatus and the socket status and route
     * handlers write it. cancelRequest, rateDrive, onSocketConnect and ismStatusRunning read it.
     * It stays null when onCreate stops early on a meta-data failure.
     */
    private DriveData driveData;
    /**
     * Read from meta-data in onCreate and again in createSocketClient, so both overwrite a value
     * given to setMultiCompany.
     */
    private boolean multiCompany = false;


    // Android Service
    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    /**
     * Our Managers *********************************************************
     */
    private SocketIoClient socketClient;

    private GalbevioWebSocketService socketService;

    /**
     * Only connectLocationService assigns this field. getLastLocation, findCurrentLocation and the
     * start and stop methods need that call first. switchCompany and getCustomerLocation also need
     * it, because they call findCurrentLocation. onDestroy checks it for null.
     */
    private GooglePlayLocationService locationService;




    //check if company of app multi Company or not
    public boolean isMultiCompany() {
        return multiCompany;
    }

    /**
     * Changes only the flag. companyId is not recomputed here.
     */
    public void setMultiCompany(boolean multiCompany) {
        this.multiCompany = multiCompany;
    }

    /**
     * Delegates to the location helper, so connectLocationService must have run.
     */
    public Location getLastLocation() {
        return locationService.getLastLocation();
    }


    /**
     * Asks the helper for a new position reading. switchCompany and getCustomerLocation call this
     * before sending, but neither request waits for the result or includes it.
     */
    public void findCurrentLocation() {
        locationService.findCurrentLocation();
    }

    /**
     * Fills customerName from the device owner's profile, then fills customerPhone from the first
     * contact phone row whose display name equals that name. The lookup runs only while
     * customerName is empty. Without contacts permission the query raises SecurityException, which
     * is logged and leaves both fields as they were. performRegistration later sends whatever the
     * fields hold.
     */
    private void requestCustomerInfo() {
        try {
            if (TextUtils.isEmpty(customerName)) {
                ContentResolver cr = this.getContentResolver();
                Cursor c = cr.query(
                        ContactsContract.Profile.CONTENT_URI,
                        new String[]{ContactsContract.Profile.DISPLAY_NAME},
                        null, null, null);
                // Only the first profile row is read. An empty cursor leaves customerName empty,
                // so the phone lookup below is skipped.
                if (c.moveToFirst()) {
                    customerName = c.getString(c.getColumnIndex(ContactsContract.Profile.DISPLAY_NAME));
                }
                c.close();
                System.out.println("************************");
                if (!TextUtils.isEmpty(customerName)) {
                    // Phones are matched by exact display name. A profile name that no contact
                    // carries leaves customerPhone unset.
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + "=?",
                            new String[]{customerName}, null);
                    if (phones.moveToFirst()) {
                        customerPhone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phones.close();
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
     * Only the field changes. URLs and messages built after this call use the new id, and nothing
     * is saved to preferences.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Rejects a missing location and any location whose latitude or longitude is exactly 0. For
     * example, (0.0, 13.4) counts as invalid just like null.
     */
    private boolean isValidLocation(Location location) {
        return location != null
                && location.getLatitude() != 0
                && location.getLongitude() != 0;
    }

    public void startLocationUpdates() {
        locationService.startLocationUpdates();
    }

    public void stopLocationUpdates() {
        locationService.stopLocationUpdates();
    }

    /**
     * Callbacks and state
     */
    private volatile boolean ready;
    /**
     * Set in onCreate and createSocketClient. In multi-company mode it takes the saved selection
     * when that is non-empty, and otherwise the manifest value. Every REST path and socket message
     * in this class uses it.
     */
    private String companyId;
    /**
     * Root of every REST URL except none. It comes from the meta-data key baseUrl.
     */
    private String baseUrl;

    /**
     * App-wide listener for status, routing, payment and connection events. Socket handlers and
     * fetchCustomerDeviceStatus call it directly, so setCallBack must come before those.
     */
    private RegistrationCallback callBackService;
    /**
     * Comes from meta-data and is sent as text at registration. The value 0 turns on route
     * handling, payment results and drive reconnects below. Any other value skips them.
     */
    private int customerType = 0;

    /**
     * Service has been created
     */
    @Override
    public void onCreate() {

        Log.v(TAG, "onCreate cab customer service");
        super.onCreate();
        // The queue is created before the meta-data read. It therefore exists for onDestroy even
        // when that read stops the service.
        requestQueue = Volley.newRequestQueue(GalbevioCallerService.this);

        try {
            // Settings come from the application's manifest meta-data. A missing bundle, or any
            // other exception, stops the service and returns before the contact lookup and before
            // driveData exists.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // Missing keys fall back to the Bundle defaults: false here, 0 for customerType, and
            // null for the strings.
            multiCompany = bundle.getBoolean("multiCompany");
            if (isMultiCompany()) {
                // A saved company choice counts only in multi-company mode. An empty saved id
                // falls back to the manifest companyId.
                if (!PreferencesUtils.getSelectCompanyId(this).equals("")) {
                    companyId = PreferencesUtils.getSelectCompanyId(this);
                } else {
                    companyId = bundle.getString("companyId");
                }
            } else {
                companyId = bundle.getString("companyId");
            }
            customerType = bundle.getInt("customerType");
            baseUrl = bundle.getString("baseUrl");
        } catch (Exception e) {
            stopSelf();
            return;
        }

        // The contact lookup happens once per service creation, before any registration sends the
        // name and phone.
        requestCustomerInfo();

        driveData = new DriveData();

    }

    /**
     * The location helper is built with the current callBackService. Call setCallBack first so the
     * helper gets the listener; a later setCallBack does not reach it.
     */
    public void connectLocationService() {

        locationService = new GooglePlayLocationService(GalbevioCallerService.this, callBackService);
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy cab customer service");
        // The socket, the location updates and the request queue end with the service.
        if (socketClient != null) {
            socketClient.shutdown();
        }
        if (locationService != null) {
            locationService.stopLocationUpdates();
        }
        requestQueue.stop();
        super.onDestroy();
    }


    /**
     * Public API
     */
    public void performRegistration(final RegistrationCallback callBack) {

        // Registers this device under the current company. The raw device id is part of the path.
        // The body carries the contact name and phone, the customer type and the device language.
        // Unlike most calls below, this request sends no Authorization header.
        String url = getBaseUrl() + "/rest/registerCustomer/" + getCompanyId() + "/" + DeviceUtil.getRawDeviceId(GalbevioCallerService.this);
        Map<String, String> jsonParams = new HashMap<String, String>();

        // If the contact lookup found nothing, these values are null. Gson, left at its default of
        // not writing nulls, then drops the keys from the body.
        jsonParams.put("phoneNumber", customerPhone);
        jsonParams.put("customerName", customerName);
        jsonParams.put("customerType", String.valueOf(customerType));
        jsonParams.put("language", Locale.getDefault().getLanguage());

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("registrationId")) {

                            // The returned id becomes the user half of getAuthorization and the
                            // customerId in socket messages.
                            PreferencesUtils.storeGcmRegistrationId(GalbevioCallerService.this, (String) regReply.get("registrationId"));
                            // If no socket exists yet, a foreground status fetch stores the token
                            // and opens one. That fetch is asynchronous, so the callback below may
                            // run before it finishes.
                            if (socketClient == null) {
                                fetchCustomerDeviceStatus(false, false);
                            }
                            callBack.onRegistrationResult(true);

                        } else {
                            // Stay in Registration
                            callBack.onRegistrationResult(false);
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Network and HTTP errors report false, the same as a reply without
                // registrationId.
                callBack.onRegistrationResult(false);
            }
        }));
    }


    /**
     * Moves this device to another company. The target id goes in both the path and the body, and
     * the reply's customerId replaces the stored registration id. Success needs a non-empty
     * customerId; anything else, errors included, reports false. The companyId field itself is not
     * changed by this method.
     */
    public void switchCompany(final ChooseCompanyInterface callback, String companyId) {


        String url = getBaseUrl() + "/rest/switchCompany/" + companyId + "/" + DeviceUtil.getRawDeviceId(GalbevioCallerService.this);
        Map<String, String> jsonParams = new HashMap<String, String>();

        jsonParams.put("companyId", companyId);
        jsonParams.put("deviceId", DeviceUtil.getRawDeviceId(GalbevioCallerService.this));

        findCurrentLocation();
        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        // customerId is compared and stored as text. A numeric id arrives through
                        // the Map as a Double, so 12 would be stored as "12.0".
                        if (regReply.containsKey("customerId") && !regReply.get("customerId").toString().equals("")) {
                            PreferencesUtils.storeGcmRegistrationId(getApplicationContext(), regReply.get("customerId").toString());
                            callback.onSwtichResult(true);

                        } else {
                            callback.onSwtichResult(false);
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                callback.onSwtichResult(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                // Volley builds the headers when it sends. The header therefore holds the
                // registration id stored at that moment, which is the old one until this reply
                // replaces it.
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    /**
     * Asks the server for the address at the given coordinates. The address goes to the callback
     * with reqNumber and commentText passed through unchanged. The coordinates go into the query
     * string exactly as given. The caller supplies the Authorization value, not getAuthorization.
     * An empty address shows an error toast, a reply with no address key does nothing, and
     * failures show a generic toast.
     */
    public void getCustomerLocation(final RegistrationCallback callback, final String authorization, final int reqNumber, final String commentText, String latitude, String longitude) {

        String url = getBaseUrl() + "/rest/getCustomerLocation";
        Map<String, String> jsonParams = new HashMap<String, String>();

        jsonParams.put("userId", PreferencesUtils.getGcmRegistrationId(getApplicationContext()));
        jsonParams.put("password", DeviceUtil.getRawDeviceId(getApplicationContext()));

        findCurrentLocation();

        // A GET that still carries a JSON body with userId and password: the stored registration
        // id and the raw device id.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url + "?companyId=" + getCompanyId() + "&latitude=" + latitude + "&longitude=" + longitude, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("address")) {
                            if (regReply.get("address").toString().equals("")) {
                                Toast.makeText(getApplicationContext(), getString(R.string.Error_find_location), Toast.LENGTH_LONG).show();

                            } else {
                                callback.onCustomerLocation(regReply.get("address").toString(), reqNumber, commentText);
                            }


                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.unexcpected_error), Toast.LENGTH_LONG).show();
                arg0.printStackTrace();

            }
        }) {
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", PreferencesUtils.getGcmRegistrationId(getApplicationContext()));
                params.put("password", DeviceUtil.getRawDeviceId(getApplicationContext()));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", authorization);
                return headers;
            }
        };
        // The first attempt times out at 5,000 ms. With one retry and multiplier 1, the retry
        // waits 10,000 ms, so a dead server reaches the error toast after about 15 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1f));

        sendJsonObject(request);
    }

    /**
     * Builds a request message from the given point and sends it over the socket. latLng must be
     * non-null. There is no REST path for this, so without a socket client the listener's
     * onFailedRequest runs instead.
     */
    public void requestTaxi(String address, String comment,
                            LatLng latLng, List<String> taxiTypes, Date dateTimeObj, boolean addressChanged) {

        TaxiMessage msg = createRequestTaxiMessage(address, comment, latLng.latitude, latLng.longitude,
                taxiTypes, dateTimeObj, addressChanged);
        if (socketClient != null) {
            socketClient.requestTaxi(msg);
        } else {
            onFailedRequest();
        }

    }


    /**
     * Saves an address as a favorite, with its coordinates and comment. geocoded is always sent
     * empty. The success toast appears only when completed is true. A false or missing completed
     * value shows nothing, and a failed request shows the no-connection toast.
     */
    public void newFavorite(String address, String comment, LatLng latLng) {
        String url = getBaseUrl() + "/rest/favorites/" + getCompanyId() + "/" + DeviceUtil.getRawDeviceId(GalbevioCallerService.this) + "/save";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("latitude", String.valueOf(latLng.latitude));
        jsonParams.put("longitude", String.valueOf(latLng.longitude));
        jsonParams.put("geocoded", "");
        jsonParams.put("address", address);
        jsonParams.put("comment", comment);

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        // completed is compared as text, so both a JSON true and the string "true"
                        // pass.
                        if (regReply.containsKey("completed") && regReply.get("completed").toString().equals("true")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.new_favorite_success), Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    /**
     * Sends the new name and phone to the server. Only after the reply confirms completed=true
     * does it store both in preferences through the caller's context, so the local values never
     * change on a failed save.
     */
    public void setSettings(final String name, final String number, final Context contexts) {
        String url = getBaseUrl() + "/rest/settings/" + getCompanyId() + "/" + DeviceUtil.getRawDeviceId(GalbevioCallerService.this) + "/update";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("name", name);
        jsonParams.put("phoneNumber", number);

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("completed") && regReply.get("completed").toString().equals("true")) {
                            PreferencesUtils.setCustomerFirstName(contexts, name);
                            PreferencesUtils.setCustomerNumber(contexts, number);

                            Toast.makeText(getApplicationContext(), R.string.save_settings, Toast.LENGTH_SHORT).show();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    /**
     * Needs id, name, latitude and longitude, and throws JSONException when one is missing or
     * cannot be converted. distance is optional and set only when present.
     */
    public static CompanyInfo fromJsonCompanyInfo(JSONObject jsonObject) throws JSONException {
        final CompanyInfo companyInfo = new CompanyInfo(
                jsonObject.getString("id"), jsonObject.getString("name"),
                jsonObject.getDouble("latitude"), jsonObject.getDouble("longitude"));
        if (jsonObject.has("distance")) {
            companyInfo.setDistance(jsonObject.getDouble("distance"));
        }
        return companyInfo;
    }

    /**
     * Lists companies near the given point and hands them to the chooser. Latitude and longitude
     * go into the query as text. A JSONException on any element stops the whole list: the catch
     * prints it and setCompany is never called, so earlier entries are lost too. Request errors
     * are only printed, and the chooser hears nothing.
     */
    public void getCompany(String latitude, String longitude, final ChooseCompanyInterface chooseCompanyInterface) {
        sendJsonObject(new JsonArrayRequest(Request.Method.GET, getBaseUrl() + "/rest/companies?latitude=" + latitude + "&longitude=" + longitude, null,
                new Response.Listener<JSONArray>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONArray obj) {
                        final ArrayList<CompanyInfo> data = new ArrayList<>();
                        try {
                            for (int i = 0; i < obj.length(); i++) {
                                final CompanyInfo companyInfo = fromJsonCompanyInfo(obj.getJSONObject(i));
                                if (companyInfo != null) {
                                    data.add(companyInfo);
                                }

                            }
                            chooseCompanyInterface.setCompany(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                arg0.printStackTrace();

            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    /**
     * Replaces the listener for every later socket event and status fetch. The location helper
     * keeps the one it received in connectLocationService.
     */
    public void setCallBack(RegistrationCallback callback) {
        this.callBackService = callback;
    }


    /**
     * Socket.io messages callback handler
     */
    public void processMessage(String username, String message) {
        // Handles one raw socket.io message whose text must be a JSON object. If driveId is
        // present, it is saved as the request id. Address, status and routeMap are read when
        // present. The listener is then told that status changed. The username argument is not
        // read.
        JsonParser jsonParser = new JsonParser();
        JsonObject gsonObject;
        String address;
        DriveRequestStatus driveRequestStatus;
        Map<String, Object> routeMap = null;
        // Parsing a JSON array or primitive makes this cast throw ClassCastException. Malformed
        // text throws from parse.
        gsonObject = (JsonObject) jsonParser.parse(message);

        // set address if exist
        if (gsonObject.has("address")) {
            address = gsonObject.get("address").toString();
        }

        // set driveId if exist
        if (gsonObject.has("driveId")) {
            // Saved to preferences, so the id outlives this service instance. getAsString turns a
            // numeric JSON id into its text form.
            PreferencesUtils.storeRequestId(GalbevioCallerService.this,
                    gsonObject.get("driveId").getAsString());
        }

        // set status if exist
        if (gsonObject.has("driveRequestStatus")) {
            // valueOf throws IllegalArgumentException for a name that is not a DriveRequestStatus
            // constant. That ends the method before the listener is notified.
            driveRequestStatus = DriveRequestStatus.valueOf(gsonObject.get("driveRequestStatus").getAsString());
        }
        // set routeMap if exist
        if (gsonObject.has("routeMap")) {
            // Read with the shared Gson into a raw map, so numbers inside are Double.
            routeMap = GSON.fromJson(gsonObject.get("routeMap").toString(), Map.class);
        }

        // notify the listener that the status changed
        callBackService.onStatusChanged();
    }

    /**
     * Pulls the server's view of this device into driveData, the stored ban flag, the auth token
     * and the taxi types. isBackground is sent to the server as refresh. When it is false, the
     * socket is also rebuilt from the returned token. isChange also asks the listener to redraw
     * its marker. This runs after registration, after a socket authentication error, and whenever
     * outside callers ask.
     */
    public void fetchCustomerDeviceStatus(final boolean isBackground, final boolean isChange) {
        String url = getBaseUrl() + "/rest/customerDeviceStatus/" + getCompanyId() + "/" + DeviceUtil.getRawDeviceId(GalbevioCallerService.this);
        Map<String, String> jsonParams = new HashMap<String, String>();

        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("deviceId", DeviceUtil.getRawDeviceId(GalbevioCallerService.this));
        jsonParams.put("refresh", String.valueOf(isBackground));

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        CustomerDeviceStatus customerDeviceStatusReply;
                        customerDeviceStatusReply = GSON.fromJson(obj.toString(), CustomerDeviceStatus.class);

                        // The ban flag is saved either way, so a lifted ban clears the stored
                        // value.
                        if (customerDeviceStatusReply.isBanned()) {
                            PreferencesUtils.storeBannedCustomer(GalbevioCallerService.this, true);
                        } else {
                            PreferencesUtils.storeBannedCustomer(GalbevioCallerService.this, false);
                        }

                        // Id, status, rating and driver number are overwritten even when the reply
                        // leaves them null. The drive position changes only when both coordinates
                        // arrive; otherwise the old position stays.
                        driveData.setDriveId(customerDeviceStatusReply.driveRequestId);
                        driveData.setDriveRequestStatus(customerDeviceStatusReply.driveRequestStatus);
                        if (customerDeviceStatusReply.latitude != null &&
                                customerDeviceStatusReply.longitude != null) {
                            driveData.setDriveLatLng(new LatLng(customerDeviceStatusReply.latitude,
                                    customerDeviceStatusReply.longitude));
                        }
                        driveData.setDriverRating(customerDeviceStatusReply.driverRating);
                        driveData.setDriverNumber(customerDeviceStatusReply.driverNumber);

                        // Check if this method was called in background
                        if (!isBackground) {
                            // Reconnect socket
                            if (customerDeviceStatusReply.token != null) {
                                // The old client is shut down before createSocketClient builds a
                                // new one with the new token. createSocketClient also rereads the
                                // company choice.
                                PreferencesUtils.storeToken(GalbevioCallerService.this, customerDeviceStatusReply.token);
                                if (socketClient != null) {
                                    socketClient.shutdown();
                                }
                                createSocketClient();
                            } else {
                                // A null token clears the stored token. Any current socket client
                                // is left running.
                                PreferencesUtils.storeToken(GalbevioCallerService.this, null);
                            }
                        }

                        // Taxi types are stored as JSON array text. A missing or empty list stores
                        // null, so a list that becomes empty erases the previous value instead of
                        // keeping it.
                        if (customerDeviceStatusReply.getTaxiProperties() != null && customerDeviceStatusReply.getTaxiProperties().size() != 0) {
                            String json = GSON.toJson(customerDeviceStatusReply.getTaxiProperties());
                            PreferencesUtils.storeTaxiTypes(GalbevioCallerService.this, json);
                        } else {
                            PreferencesUtils.storeTaxiTypes(GalbevioCallerService.this, null);
                        }

                        // The status listener runs after every successful fetch. refreshMarker
                        // runs only when the caller passed isChange.
                        callBackService.onStatusChanged();
                        if (isChange) {
                            callBackService.refreshMarker();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                arg0.printStackTrace();
                // Any failure clears the stored token and reports through onFailedRequest.
                // driveData keeps its previous contents.
                PreferencesUtils.storeToken(GalbevioCallerService.this, null);
                callBackService.onFailedRequest();

            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });


    }


    /**
     * Wraps a CustomerRequestMessage in a TaxiMessage. companyId and customerId come from the
     * service: the current field and the stored registration id. Everything else comes from the
     * arguments, and dateTimeObj and taxiTypes are passed through without checks.
     */
    public TaxiMessage createRequestTaxiMessage(String address, String comment, double latitude, double longitude,
                                                List<String> taxiTypes, Date dateTimeObj, boolean addressChanged) {
        CustomerRequestMessage requestMessage = new CustomerRequestMessage();
        requestMessage.address = address;
        requestMessage.comment = comment;

        /** Latitude and Longitude */
        requestMessage.latitude = latitude;
        requestMessage.longitude = longitude;

        requestMessage.companyId = companyId;
        requestMessage.datetime = dateTimeObj;
        requestMessage.customerId = PreferencesUtils.getGcmRegistrationId(this);
        requestMessage.taxiTypes = taxiTypes;
        requestMessage.addressChanged = addressChanged;

        return new TaxiMessage(requestMessage);
    }

    /**
     * Builds a cancel message for the given drive, signed with the current company and the stored
     * registration id.
     */
    public TaxiMessage createCancelTaxiMessage(String driveRequestId) {

        CustomerCancelRequestMessage cancelMessage = new CustomerCancelRequestMessage();

        cancelMessage.companyId = companyId;
        cancelMessage.customerId = PreferencesUtils.getGcmRegistrationId(this);
        cancelMessage.driveRequestId = driveRequestId;

        return new TaxiMessage(cancelMessage);
    }

    /**
     * A null driveId falls back to driveData's current id. That id may also be null, and the
     * message is still built and sent.
     */
    public void cancelRequest(String driveId) {

        if (driveId == null) {
            driveId = driveData.getDriveId();
        }
        TaxiMessage msg = createCancelTaxiMessage(driveId);
        if (socketClient != null) {
            socketClient.cancelRequest(msg);
        } else {
            onFailedRequest();
        }

    }

    /**
     * Applies a socket status update. A missing status sets driveData's status to null rather than
     * keeping the old one. For a postponed request, only the postponed flag and the status change;
     * the drive id and driver fields keep their previous values. Otherwise those fields are
     * replaced, nulls included. An unknown status name throws from valueOf before driveData or the
     * listener is touched.
     */
    public void handleCustomerRequestStatus(CustomerRequestStatusMessage message) {
        String address = null;
        if (message.address != null) {
            address = message.address;
        }
        DriveRequestStatus driveRequestStatus = null;
        if (message.driveRequestStatus != null) {
            driveRequestStatus = DriveRequestStatus.valueOf(message.driveRequestStatus);
        }

        boolean postponed = message.isPostponed();
        driveData.setPostponed(postponed);
        driveData.setDriveRequestStatus(driveRequestStatus);

        if (!postponed) {
            driveData.setDriveId(message.driveId);
            driveData.setDriverNumber(message.driverNumber);
            driveData.setDriverRating(message.driverRating);
        }

        callBackService.onStatusChanged();
    }

    /**
     * Acts only when customerType is 0. It passes the routes and heading to the listener, then
     * derives minutes to arrival from the first route's time value.
     */
    public void handleCustomerRouteDetails(CustomerRouteDetailsMessage message) {
        if (customerType == 0) {

            float heading = 0;
            if (message.getTaxiBearing() != null) {
                // The bearing arrives as text and is parsed here. Without a bearing, the heading
                // stays 0.
                heading = Float.parseFloat(message.getTaxiBearing());
            }

            callBackService.setRouting(message.getRoutes(), heading);
            Integer minutes;
            try {
                // Divides the first route's time by 60 and truncates: 750.0 gives 12.5, stored as
                // 12. An empty route list, a missing key or a non-Double value falls into the
                // empty catch and leaves the previous minutes in place.
                minutes = (int) ((Double) ((Map) message.getRoutes().get(0)).get("time") / 60.0);
                getDriveData().setMinutes(minutes);
            } catch (Exception e) {

            }
            // The listener is told even when minutes could not be derived.
            callBackService.onStatusChanged();

        }
    }


    public void handleCustomerIPayRequestMessage(CustomerIPayRequestMessage message) {
        // Every payment request is forwarded, whatever the customer type, with its price and drive
        // request id.
        callBackService.onPayment(message.getPrice(),message.getDriveRequestId());

    }

    public void handleCustomerIPayRequestResponseMessage(CustomerIPayRequestResponseMessage message) {
        // Payment results reach the listener only when customerType is 0. Otherwise they are
        // dropped.
        if (customerType == 0) {
            callBackService.onRequestResponsePayment(message.getCode(), message.getData());
        }
    }

    public void handleAddressNotFoundMessage(AddressNotFoundMessage message) {
        // Passes the address the server could not resolve to the listener.
        callBackService.onAddressNotFound(message.address);
    }

    public void handleCustomerBanMessage(CustomerBanMessage message) {
        // Passes the server's ban flag straight to the listener. Unlike fetchCustomerDeviceStatus,
        // this path does not save it to preferences.
        callBackService.onBannedCustomer(message.banned);
    }

    public void onSocketConnect() {
        // On each connect or reconnect, the listener first refreshes its connection display.
        callBackService.updateConnectionInfo();
        if (customerType == 0) {

            // Only when customerType is 0 and both a drive id and a drive position are known is a
            // reconnect message sent, carrying driveId, latitude and longitude.
            if (driveData.getDriveId() != null && driveData.getDriveLatLng() != null) {
                if (socketClient != null) {

                    Map<String, Object> dataToSend = new HashMap<>();
                    dataToSend.put("driveId", driveData.getDriveId());
                    dataToSend.put("latitude", driveData.getDriveLatLng().latitude);
                    dataToSend.put("longitude", driveData.getDriveLatLng().longitude);
                    socketClient.send(new TaxiMessage("com.quaremex.taxi.customers.message.client.DriveRequestReconnect", dataToSend), null);
                } else {
                    onFailedRequest();
                }
            }

        }
    }

    /**
     * Refreshes the connection display. When the first argument's text contains "Authentication
     * error", it refetches status in foreground mode, which stores a new token and rebuilds the
     * socket if the server returns one.
     */
    public void onSocketError(Object... args) {
        callBackService.updateConnectionInfo();
        if (args != null && args[0].toString().contains("Authentication error")) {
            fetchCustomerDeviceStatus(false, false);
        }
    }

    public void onSocketDisconnect() {
        callBackService.updateConnectionInfo();

    }


    public boolean isSocketConnected() {
        // True only when a client exists and reports itself alive.
        return socketClient != null && socketClient.isAlive();
    }

    public void onFailedRequest() {
        // Shared failure path for socket sends attempted without a client.
        callBackService.onFailedRequest();
    }

    public boolean ismStatusRunning() {
        // False when the status is null, because RUNNING.equals(null) is false.
        return DriveRequestStatus.RUNNING.equals(driveData.getDriveRequestStatus());
    }

    public void getHistoryData() {
        // Requests the same URL as getHistoryList but takes no callback parameter. Failures show
        // the no-connection toast.
        String url = getBaseUrl() + "/rest/drives/" + getCompanyId() + "/" + DeviceUtil.getRawDeviceId(GalbevioCallerService.this);
        sendJsonObject(new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray jsonArray) {


                new TypeToken<ArrayList<DriveHistoryItem>>() {
                }.getType();
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });

    }

    public void setEmailForRegistration(String customerEmail, final RegistrationUser registrationUser) {
        // First step of payment-user registration. It sends the email with the company id and
        // hands the server's code text to registrationUser.setEmailAddress. A reply without code
        // is ignored, and network errors show a toast.
        String url = getBaseUrl() + "/rest/registerPaymentUser/emailVerification/";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("email", customerEmail);

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("code")) {
                            registrationUser.setEmailAddress(regReply.get("code").toString());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });


    }

    public void checkVerifyPin(String verifyPin, final RegistrationUser registrationUser, String customerEmail) {
        // Sends the email with the entered token. The server's code and, when present, its attempt
        // count go to registrationUser.checkVerifyPin.
        String url = getBaseUrl() + "/rest/registerPaymentUser/verifyToken/";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("email", customerEmail);
        jsonParams.put("token", verifyPin);

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("code") && regReply.containsKey("attempt")) {
                            // Gson reads JSON numbers in a Map as Double, so attempt 2 arrives as
                            // 2.0 and is passed on as "2". A reply with code but no attempt passes
                            // an empty string instead.
                            Double x = (Double) regReply.get("attempt");
                            Integer attempt = x.intValue();
                            registrationUser.checkVerifyPin(regReply.get("code").toString(), attempt.toString());
                        } else if (regReply.containsKey("code")) {
                            registrationUser.checkVerifyPin(regReply.get("code").toString(), "");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });


    }

    public void setPin(String newPin, final RegistrationUser registrationUser, String customerEmail) {
        // Saves a new PIN for the email and reports the server's code through setPinToUser.
        String url = getBaseUrl() + "/rest/registerPaymentUser/savePin/";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("email", customerEmail);
        jsonParams.put("pin", newPin);

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("code")) {
                            registrationUser.setPinToUser(regReply.get("code").toString());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    public void loginUser(String email, final RegistrationUser registrationUser, String pin) {
        // Logs the payment user in with email, PIN and this device id. The code and any attempt
        // count go to registrationUser.loginUser.
        String url = getBaseUrl() + "/rest/loginPaymentUser/login";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("email", email);
        jsonParams.put("pin", pin);
        jsonParams.put("deviceId", DeviceUtil.getRawDeviceId(GalbevioCallerService.this));

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("code") && regReply.containsKey("attempt")) {
                            // Same Double-to-text conversion as in checkVerifyPin: 3.0 becomes
                            // "3".
                            Double x = (Double) regReply.get("attempt");
                            Integer attempt = x.intValue();
                            registrationUser.loginUser(regReply.get("code").toString(), attempt.toString());
                        } else if (regReply.containsKey("code")) {
                            registrationUser.loginUser(regReply.get("code").toString(), "");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    public void isLogIn(final RegistrationUser registrationUser) {
        // Asks whether this device is logged in as a payment user. Only the code is passed on.
        String url = getBaseUrl() + "/rest/loginPaymentUser/isLoggedIn";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("deviceId", DeviceUtil.getRawDeviceId(GalbevioCallerService.this));

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("code")) {
                            registrationUser.isLogin(regReply.get("code").toString());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    public void resetPassword(String forgetEmail, final RegistrationUser registrationUser) {
        // Starts the forgotten-PIN flow for the email. The reply code goes to setEmailAddress, the
        // same listener method the registration email step uses.
        String url = getBaseUrl() + "/rest//registerPaymentUser/forgetPin/";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("email", forgetEmail);

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("code")) {
                            registrationUser.setEmailAddress(regReply.get("code").toString());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    public void logout(final RegistrationUser registrationUser) {
        // Logs this device's payment user out and passes the server code to isLogout.
        String url = getBaseUrl() + "/rest/loginPaymentUser/logout";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("deviceId", DeviceUtil.getRawDeviceId(GalbevioCallerService.this));

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("code")) {
                            registrationUser.isLogout(regReply.get("code").toString());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    public void changePin(String oldPin, String newPin, final RegistrationUser registrationUser, String customerEmail) {
        // Sends the old and new PIN for the email. The code and any attempt count go to
        // changePassword, with attempt converted as in checkVerifyPin.
        String url = getBaseUrl() + "/rest/registerPaymentUser/changePin/";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("email", customerEmail);
        jsonParams.put("pinOld", oldPin);
        jsonParams.put("pinNew", newPin);

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("code") && regReply.containsKey("attempt")) {
                            Double x = (Double) regReply.get("attempt");
                            Integer attempt = x.intValue();
                            registrationUser.changePassword(regReply.get("code").toString(), attempt.toString());
                        } else if (regReply.containsKey("code")) {
                            registrationUser.changePassword(regReply.get("code").toString(), "");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    public void getCardSelect(final iPayCallback ipayCallback) {
        // Asks for the payment card page for this device. The url is forwarded only when the code
        // equals PIN_VERIFIED's name; other codes do nothing.
        String url = getBaseUrl() + "/rest/paymentCardDetails/";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("companyId", getCompanyId());
        jsonParams.put("deviceId", DeviceUtil.getRawDeviceId(GalbevioCallerService.this));

        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, toJSONObject(jsonParams),
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("code")) {
                            // Compared by enum name, so the server must send the constant's exact
                            // spelling.
                            if (PaymentUserResponseCodes.PIN_VERIFIED.name().equals(regReply.get("code").toString())) {
                                ipayCallback.cardSelect(regReply.get("url").toString());
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    public void paymentViaIpay(String price, String customerEmail, String driveId) {
        // price must parse as a double, so "12.50" becomes 12.5. Anything else throws
        // NumberFormatException before a message is built. The payment carries the email, company,
        // device id and drive id over the socket, and without a client onFailedRequest runs.
        IPayPaymentRequestMessage paymentRequestMessage = new IPayPaymentRequestMessage(Double.parseDouble(price),
                customerEmail, getCompanyId(), DeviceUtil.getRawDeviceId(GalbevioCallerService.this), driveId);
        TaxiMessage msg = new TaxiMessage(paymentRequestMessage);
        if (socketClient != null) {
            socketClient.paymentIpay(msg);
        } else {
            onFailedRequest();
        }
    }


    //convert Object To JsonObject
    private JSONObject toJSONObject(final Object obj) {
        // Volley's JsonObjectRequest takes a JSONObject body, so the map is written to text by
        // Gson and parsed back. A parse failure returns null, which the caller passes on as the
        // body.
        try {
            return new JSONObject(GSON.toJson(obj));
        } catch (JSONException e) {
            return null;
        }
    }

    private void sendJsonObject(Request<?> jsonRequest) {
        // Every request gets a 60,000 ms first timeout and one retry. With multiplier 1 Volley
        // doubles the timeout for the retry to 120,000 ms, so an unreachable server can take about
        // three minutes before the error listener runs. A request that already has a policy of its
        // own (not Volley's default timeout), as getCustomerLocation's, keeps it.
        if (jsonRequest.getTimeoutMs() == DefaultRetryPolicy.DEFAULT_TIMEOUT_MS) {
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    1f));
        }

        // All requests share the service's one queue.
        requestQueue.add(jsonRequest);
    }

    /**
     * Builds the socket client from the meta-data key socketServer. It recomputes multiCompany and
     * companyId the same way onCreate does, so a company saved since creation is used for the
     * socket. fetchCustomerDeviceStatus is its only caller in this class, right after it stores a
     * token.
     */
    private void createSocketClient() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String socketServerUrl = bundle.getString("socketServer");
            multiCompany = bundle.getBoolean("multiCompany");
            if (isMultiCompany()) {
                if (!PreferencesUtils.getSelectCompanyId(this).equals("")) {
                    companyId = PreferencesUtils.getSelectCompanyId(this);
                } else {
                    companyId = bundle.getString("companyId");
                }
            } else {
                companyId = bundle.getString("companyId");
            }
            socketClient = new SocketIoClient(GalbevioCallerService.this,
                    socketServerUrl, companyId);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the error is printed and socketClient keeps its
            // previous value.
            e.printStackTrace();
        }
    }

    public String getAuthorization() {
        // HTTP Basic credentials: the stored registration id as user and the raw device id as
        // password, joined by a colon and Base64-encoded without line breaks. For example, id abc
        // and device dev give "Basic YWJjOmRldg==". It is recomputed on each call, so it follows
        // the latest stored id.
        String secretKey = DeviceUtil.getRawDeviceId(GalbevioCallerService.this);
        return TextUtils.concat("Basic ", Base64.encodeToString(TextUtils.concat(PreferencesUtils.getGcmRegistrationId
                (GalbevioCallerService.this), ":", secretKey).toString().getBytes(), Base64.NO_WRAP)).toString();
    }

    public DriveData getDriveData() {
        return driveData;
    }

    public void setDriveData(DriveData driveData) {
        // Replaces the whole drive record. Later handlers write into the new object, and the old
        // one is no longer updated.
        this.driveData = driveData;
    }

    /**
     * Filled by requestCustomerInfo from the device profile and contacts. It is null when nothing
     * was found or permission is missing.
     */
    private String customerName;
    private String customerPhone;

    public void rateDrive(String driveId, int rate) {
        // A null driveId falls back to the current drive. The rate is sent as given over the
        // socket, with no range check here.
        if (driveId == null) {
            driveId = driveData.getDriveId();
        }
        CustomerDriverRatingMessage rating = new CustomerDriverRatingMessage(getCompanyId(), driveId, rate);
        TaxiMessage msg = new TaxiMessage(rating);
        if (socketClient != null) {
            socketClient.rateDrive(msg);
        } else {
            onFailedRequest();
        }

    }

    public void getHistoryList(final HistoryAdapterCallback callback) {
        // Fetches this device's drives and hands the raw JSON array text to the callback, which
        // parses it. Failures show the no-connection toast.
        String url = getBaseUrl() + "/rest/drives/" + getCompanyId() + "/" + DeviceUtil.getRawDeviceId(GalbevioCallerService.this);
        sendJsonObject(new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray jsonArray) {

                new TypeToken<ArrayList<DriveHistoryItem>>() {
                }.getType();

                callback.setHistoryList(jsonArray.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    public void getFavoriteList(final FavoriteRecyclerViewAdapter.FavoritesAdapterCallback callback) {
        // Fetches this device's favorites and passes the raw JSON array text to the callback.
        // removeFavorite also calls this to reload the list.
        String url = getBaseUrl() + "/rest/favorites/" + getCompanyId() + "/" + DeviceUtil.getRawDeviceId(GalbevioCallerService.this);
        sendJsonObject(new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray jsonArray) {
                callback.setFavoriteList(jsonArray.toString());
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    public void removeFavorite(String favoriteId, final FavoriteRecyclerViewAdapter.FavoritesAdapterCallback callback) {
        // Deletes a favorite by the id in the URL, with no request body. On completed=true it
        // shows a toast and reloads the list into the same callback, so the adapter sees the
        // deletion. Here completed is cast to Boolean, so it must be a JSON boolean, unlike the
        // text comparison in newFavorite.
        String url = getBaseUrl() + "/rest/favorites/" + getCompanyId() + "/" + DeviceUtil.getRawDeviceId(GalbevioCallerService.this) + "/delete/" + favoriteId;
        sendJsonObject(new JsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(JSONObject obj) {
                        Map<String, Object> regReply;

                        regReply = (Map<String, Object>) GSON.fromJson(obj.toString(), Map.class);

                        if (regReply.containsKey("completed") && (Boolean) regReply.get("completed")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.delete_favorite_success), Toast.LENGTH_SHORT).show();
                            getFavoriteList(callback);
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                Toast.makeText(getApplicationContext(), getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", getAuthorization());
                return headers;
            }
        });
    }

    /**
     * Local binder that lets a bound component call this service's methods directly through
     * getService.
     */
    public class GalbeVioServiceBinder extends Binder {

        public GalbevioCallerService getService() {
            return GalbevioCallerService.this;
        }
    }
}
