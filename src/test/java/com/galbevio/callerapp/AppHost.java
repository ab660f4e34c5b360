package com.galbevio.callerapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.galbevio.callerapp.dialog.SpleshScreen;
import com.galbevio.svc.GalbevioCallerService;
import com.galbevio.svc.GalbevioCustomerService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The device's and the host's part of a run in Robolectric: permissions, a device id, the service
 * bound as the system would bind it, location fixes, and the stand-in server's control endpoint.
 */
public class AppHost {
    public static final String SERVER = "http://127.0.0.1:8099";

    public final Application app = RuntimeEnvironment.getApplication();
    public static final String OWNER = "Ana Horvat";
    public static final String OWNER_PHONE = "+385911234567";
    public final String deviceId = "dev-" + UUID.randomUUID();
    public GalbevioCallerService callerService;
    public GalbevioCustomerService customerService;
    /** The map screen's lifecycle, for what the system does to it (another screen covers it, the user leaves and comes back). */
    public ActivityController<MapsMarkerActivity> map;

    public AppHost() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** The device's contacts: the owner's profile and the owner's own contact with a phone. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.toString().startsWith(ContactsContract.Profile.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Profile.DISPLAY_NAME});
                c.addRow(new Object[]{OWNER});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            if (args != null && OWNER.equals(args[0])) {
                c.addRow(new Object[]{OWNER, OWNER_PHONE});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The build's manifest meta-data, to set a build variant (hotel, multi-company, ipay) before the app starts. */
    public Bundle metaData() {
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle(info.metaData);
        return info.metaData;
    }

    /** The launcher as a tap on its icon starts it, up to the map screen it opens. */
    public MapsMarkerActivity startMap() {
        SpleshScreen splash = Robolectric.buildActivity(SpleshScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        callerService = bind(GalbevioCallerService.class);
        map = Robolectric.buildActivity(MapsMarkerActivity.class, next).setup();
        return map.get();
    }

    /** The launcher up to the map screen, once the caller service's socket is connected. */
    public MapsMarkerActivity startMapConnected() {
        MapsMarkerActivity map = startMap();
        waitFor("socket connected", () -> callerService.isSocketConnected());
        return map;
    }

    /** The GoogleMap the map screen's fragment hands out. */
    public static GoogleMap googleMap(MapsMarkerActivity map) {
        GoogleMap[] found = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> found[0] = m);
        idle();
        return found[0];
    }

    /** Creates the service and hands its binder to bindService, the way the system does. */
    private <T extends Service> T bind(Class<T> type) {
        Intent intent = new Intent(app, type);
        T service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(intent));
        return service;
    }

    /** The WebView app's launcher as a tap on its icon starts it; GalbevioCustomerService is bound when it asks. */
    public ActivityController<MainActivity> startWebApp() {
        customerService = bind(GalbevioCustomerService.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** The user allows what the activity asked for: the system grants it and delivers the result. */
    public void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        idle();
    }

    /** The system's part for a singleTop activity on top: what the app starts for it arrives in onNewIntent. */
    public void deliverNewIntents(ActivityController<? extends Activity> top) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue; // the permission dialog, answered by allow()
            }
            if (!top.get().getComponentName().equals(intent.getComponent())) {
                throw new AssertionError("expected " + top.get().getComponentName() + " to be started, got " + intent);
            }
            top.newIntent(intent);
        }
    }

    /** A location fix from the device's GPS. */
    public void fix(double latitude, double longitude) {
        fix(LocationManager.GPS_PROVIDER, latitude, longitude, 5);
    }

    /** A location fix from one of the device's providers, accurate to the given metres. */
    public void fix(String provider, double latitude, double longitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    /** Puts the device in a zone where it is afternoon now, so a drive's hour is past 12. */
    public static void afternoonZone() {
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 36) % 24 - 12)));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, as the network and socket threads answer. The
     * time limit is on the JDK's clock, which runs on where a test has this package's System time
     * calls read Robolectric's clock (HotelTest).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        Instant end = Instant.now().plusSeconds(15);
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (Instant.now().isAfter(end)) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A user's tap: only on an enabled, clickable view that takes touches as the platform decides
     * (it and its parents visible, or carrying an animation, as the map menu's entries do).
     */
    public static void tap(android.view.View v) {
        boolean reachable = v.isAttachedToWindow();
        for (Object p = v; p instanceof android.view.View; p = ((android.view.View) p).getParent()) {
            reachable &= ((android.view.View) p).getVisibility() == android.view.View.VISIBLE || ((android.view.View) p).getAnimation() != null;
        }
        if (!reachable || !v.isEnabled() || !v.isClickable()) {
            throw new AssertionError("cannot tap " + v + ": reachable " + reachable
                    + ", enabled " + v.isEnabled() + ", clickable " + v.isClickable());
        }
        v.performClick();
        idle();
    }

    /** The dialog the app shows as a DialogFragment under its usual tag "request_dialog", once it is up. */
    public static androidx.appcompat.app.AlertDialog requestDialog(androidx.fragment.app.FragmentActivity activity) {
        waitFor("dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("request_dialog") != null);
        return (androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("request_dialog")).getDialog();
    }

    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for a network or socket reply to make {@code from} start the given activity, then starts it. */
    public static <T extends Activity> T awaitStarted(Activity from, Class<T> type) {
        waitFor(type.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        return started(from, type);
    }

    /** Waits for a MaterialDialog (confirm, OK, log in, log out...) and taps its positive button. */
    public static void confirm() {
        waitFor("a dialog to confirm", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.button_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        idle();
    }

    /** What the stand-in server stores under this device in one of its state lists (customers, drives, ...). */
    public JSONObject stored(String list) throws Exception {
        org.json.JSONArray all = control("state", null).getJSONArray(list);
        for (int i = all.length() - 1; i >= 0; i--) {
            if (deviceId.equals(all.getJSONObject(i).optString("deviceId"))) {
                return all.getJSONObject(i);
            }
        }
        throw new AssertionError("nothing stored in " + list + " for " + deviceId);
    }

    /** New drive, the address reply opens the call dialog, a comment, OK; returns the drive the server made. */
    public String callTaxi(MapsMarkerActivity map, String comment) throws Exception {
        int before = control("state", null).getJSONArray("drives").length();
        map.findViewById(R.id.btn_newDrive).performClick();
        androidx.appcompat.app.AlertDialog dialog = requestDialog(map);
        ((android.widget.EditText) dialog.findViewById(R.id.edt_komentar)).setText(comment);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("drive stored", () -> control("state", null).optJSONArray("drives").length() > before);
        waitFor("dialog closed", () -> map.getSupportFragmentManager().findFragmentByTag("request_dialog") == null);
        return stored("drives").getString("id");
    }

    /** The text on the expandable status button (btn_inf). */
    public static String statusText(android.view.View fab) {
        return ((android.widget.TextView) ((android.view.ViewGroup) fab).getChildAt(1)).getText().toString();
    }

    /** The stand-in server's control endpoint: plays the dispatcher and the driver. */
    public static JSONObject control(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + "/control/" + path).openConnection();
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError("control " + path, e);
        }
    }
}
