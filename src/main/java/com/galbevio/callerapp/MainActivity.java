/*
 * Hosts a full-screen WebView for pages under a base URL read from the manifest meta-data, and
 * links the page's JavaScript to a bound background location service. onStart asks for location
 * and phone permissions, then binds and starts the service. Once connected, either a stored
 * registration id or a registration run by the service with this activity as callback leads to
 * onRegistrationResult. That method builds a Basic Authorization header from the registration id
 * and raw device id and loads the current page. The page calls back through the "Android"
 * interface to navigate, set or request locations and raise notifications, and intent extras
 * delivered to onNewIntent choose which page to load. currentUrl tracks the page shown, steers
 * Back and survives recreation through the saved state.
 */
package com.galbevio.callerapp;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.galbevio.enums.PaymentUserResponseCodes;
import com.galbevio.exceptions.UnCaughtException;
import com.galbevio.svc.GalbevioCustomerService;
import com.galbevio.util.DeviceUtil;
import com.galbevio.util.PreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements RegistrationCallback so the service can report back; of its callbacks only
 * onRegistrationResult does anything here.
 */
public class MainActivity extends Activity implements RegistrationCallback {
    private final static String TAG = MainActivity.class.getSimpleName();
    /**
     * Root of every page URL. It comes from meta-data on first creation and from saved state
     * afterwards, and paths are appended with a leading slash, as in baseUrl +
     * "/customer/main.elb".
     */
    private String baseUrl;
    /**
     * URL this class last loaded or queued. isHome tests it and onRegistrationResult loads it;
     * after onCreate it is never null.
     */
    private String currentUrl;

    private WebView webView;
    /**
     * Extra request headers for every loadUrl; null until onRegistrationResult(true) fills in the
     * Authorization entry.
     */
    private Map<String, String> authorizationMap;

    private GalbevioCustomerService galbevioCustomerService;
    /**
     * Result of bindService; onStop unbinds only while it is true and then resets it.
     */
    private boolean bound;
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            Log.v(TAG, String.format("Service %s was disconnected", name));
            // With the reference cleared, the load methods that check for null do nothing until
            // the service connects again.
            galbevioCustomerService = null;

        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            GalbevioCustomerService.GalbeVioServiceBinder localBinder
                    = (GalbevioCustomerService.GalbeVioServiceBinder) service;
            galbevioCustomerService = localBinder.getService();
            Log.v(TAG, String.format("Service %s was connected", name));

            //Log unhandled exceptions
            Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(MainActivity.this, galbevioCustomerService));

            // A stored registration id counts as an earlier success, so the page loads at once;
            // otherwise the service registers and reports back to this activity.
            if (!TextUtils.isEmpty(
                    PreferencesUtils.getGcmRegistrationId(MainActivity.this))) {
                MainActivity.this.onRegistrationResult(true);
            } else {
                galbevioCustomerService.performRegistration(MainActivity.this);
            }
        }
    };

    /**
     * Builds an HTTP Basic credential with the registration id as user name and the raw device id
     * as password. For id "r1" and device "d1" the text "r1:d1" encodes to "cjE6ZDE=", giving
     * "Basic cjE6ZDE="; NO_WRAP keeps the header on one line.
     */
    private String getAuthorization() {
        String id = DeviceUtil.getRawDeviceId(MainActivity.this);
        String token = Base64.encodeToString(TextUtils.concat(
                PreferencesUtils.getGcmRegistrationId(MainActivity.this), ":", id)
                .toString().getBytes(), Base64.NO_WRAP);
        return TextUtils.concat("Basic ", token).toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance restores both URLs, so it reloads the page that was showing rather
        // than the main page.
        if (savedInstanceState != null) {
            baseUrl = savedInstanceState.getString("baseUrl");
            currentUrl = savedInstanceState.getString("currentUrl");
        } else {
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                baseUrl = ai.metaData.getString("baseUrl");
            } catch (Exception e) {
                // A missing package or meta-data bundle throws and ends here; the return skips the
                // view setup for the finishing activity.
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.main_web);
        // Hides the status bar and keeps the bars hidden after a swipe reveals them, without
        // resizing the layout.
        webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        webView.getSettings().setJavaScriptEnabled(true);
        // Every @JavascriptInterface method of this activity becomes callable from page scripts as
        // Android.methodName().
        webView.addJavascriptInterface(this, "Android");

        // Remote inspection of the page is for debuggable builds only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            // needed when your webpage is protected with basic authentication
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // Credentials are given only to the base URL's host, compared case-insensitively;
                // any other host gets the default handling.
                String baseHost = baseUrl != null ? Uri.parse(baseUrl).getHost() : null;
                if (host != null && baseHost != null && host.equalsIgnoreCase(baseHost)) {
                    // Same registration id and device id pair as the Authorization header.
                    handler.proceed(PreferencesUtils.getGcmRegistrationId(MainActivity.this),
                            DeviceUtil.getRawDeviceId(MainActivity.this));
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                Log.e("MyApplication", message + " -- From line "
                        + lineNumber + " of "
                        + sourceID);
            }
        });

        // No page is loaded here; onRegistrationResult loads currentUrl once registration
        // succeeds.
        if(currentUrl == null) {
            currentUrl = baseUrl + "/customer/main.elb";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Lets an HTTPS page load some HTTP content, as the browser's compatibility mode does.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    /**
     * Home means no URL yet, or any URL beginning with the caller or main page path, query
     * included. baseUrl + "/customer/caller.elb?favId=7" counts as home, while baseUrl +
     * "/customer/index.elb?lang=en" does not. Links followed inside the page do not change
     * currentUrl.
     */
    private boolean isHome() {
        if (currentUrl == null) return true;
        if (currentUrl.startsWith(baseUrl + "/customer/caller.elb") || currentUrl.startsWith(baseUrl + "/customer/main.elb"))
            return true;
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("baseUrl", baseUrl);
        outState.putString("currentUrl", currentUrl);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 matches the request in onStart. Only grantResults[0] is checked, which belongs
        // to ACCESS_NETWORK_STATE, the first permission requested. A denial leaves the service
        // unbound until the next onStart asks again.
        if (requestCode == 123 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestServiceBinding();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent.
        setIntent(intent);
        // Only the presence of each extra matters, not its value. The checks are independent and
        // run in this order on the UI thread, so when several extras are present the last load
        // decides the page.
        if (intent.hasExtra("showHome")) {
            loadHome();
        }
        if (intent.hasExtra("showFirst")) {
            loadfirst();
        }

        if (intent.hasExtra("goMain")) {
            loadMain();
        }
        if (intent.hasExtra("updateMarker")) {
            updateMarker();
        }
    }


    /**
     * Loads the main page only while the service is connected. currentUrl is left unchanged, so
     * isHome and a recreated activity still see the earlier URL.
     */
    private void loadMain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (galbevioCustomerService != null) {
                    String url = baseUrl + "/customer/main.elb";
                    webView.loadUrl(url, authorizationMap);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }



    /**
     * Shows the caller page for the service's last location and makes it currentUrl. It then
     * passes that location to the page's updateMarker function, if one exists.
     */
    private void loadHome() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a location there is no caller page to show yet.
                if (galbevioCustomerService != null && galbevioCustomerService.getLastLocation() != null) {
                        String url = null;
                        final Location location = galbevioCustomerService.getLastLocation();
                        url = buildCallerUrl(location);
                        currentUrl = url;
                        webView.loadUrl(url, authorizationMap);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // For latitude 48.2 and longitude 16.37 the script calls
                            // updateMarker('48.2','16.37'); the typeof guard skips pages without
                            // that function.
                            String data = "if(typeof updateMarker !== 'undefined') { updateMarker('" + location.getLatitude() + "','" + location.getLongitude() + "'); }";
                            webView.evaluateJavascript(data
                                    , new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    Log.i("Updated", "Location");
                                }
                            });
                        }
                }
            }
        });
    }

    /**
     * With baseUrl B, latitude 48.2, longitude 16.37 and an English default locale, this gives
     * B/customer/caller.elb?latitude=48.2&longitude=16.37&lang=en. Double concatenation always
     * writes a dot as the decimal mark, whatever the locale.
     */
    private String buildCallerUrl(Location location) {
        String callUrl = baseUrl + "/customer/caller.elb?latitude=" + location.getLatitude() + "&longitude=" + location.getLongitude() + "&lang=" + Locale.getDefault().getLanguage();
        Log.d(TAG, "Call url: " + callUrl);
        return callUrl;
    }

    /**
     * Away from the main page on KITKAT or later, the marker moves in place by script without a
     * reload. Otherwise the caller page for the location is loaded and becomes currentUrl.
     */
    private void updateMarker() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (galbevioCustomerService != null) {
                    final Location location = galbevioCustomerService.getLastLocation();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !currentUrl.startsWith(baseUrl + "/customer/main.elb")) {
                        String data = "if(typeof updateMarker !== 'undefined') { updateMarker('" + location.getLatitude() + "','" + location.getLongitude() + "'); } ";
                        webView.evaluateJavascript(data
                                , new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                Log.i("Updated", "Location");
                            }
                        });
                    } else {
                        String url = buildCallerUrl(location);
                        currentUrl = url;
                        webView.loadUrl(url, authorizationMap);
                    }
                }
            }
        });
    }

    /**
     * Shows a localized placeholder until a usable location exists, treating a latitude or
     * longitude of exactly 0.0 as no fix. For example, 0.0 and 16.37 still gives the placeholder,
     * and currentUrl is not changed for it.
     */
    private void loadfirst() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (galbevioCustomerService != null) {
                    String url = null;
                    if (galbevioCustomerService.getLastLocation() == null || galbevioCustomerService.getLastLocation().getLatitude() == 0.0 ||
                            galbevioCustomerService.getLastLocation().getLongitude() == 0.0) {
                        webView.loadDataWithBaseURL("not_needed","<font style=\"color: black;\">" + getResources().getString(R.string.find_location) + "</font>","text/html","utf-8","not_needed");
                    } else {
                        final Location location = galbevioCustomerService.getLastLocation();
                        url = buildCallerUrl(location);
                        currentUrl = url;
                        webView.loadUrl(url, authorizationMap);
                    }
                }
            }
        });
    }

    /**
     * Away from home with a known location, Back returns to the caller page. Otherwise Back stops
     * the service and falls through to the default handling, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        final Location location = galbevioCustomerService != null ? galbevioCustomerService.getLastLocation() : null;
        if(!isHome()&&location!=null){loadHome();}else {
            if(galbevioCustomerService !=null) {
                // A bound service outlives stopSelf until onStop unbinds it.
                galbevioCustomerService.stopSelf();
            }
            super.onBackPressed();}
    }


    /**
     * Interface methods run on a WebView background thread, so each page load is posted to the UI
     * thread. Setting currentUrl makes isHome false, so Back returns to the caller page.
     */
    @JavascriptInterface
    public void myDrives(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentUrl = baseUrl + "/customer/index.elb?lang=" + Locale.getDefault().getLanguage();
                webView.loadUrl(currentUrl, authorizationMap);
            }
        });
    }

    @JavascriptInterface
    public void qr(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentUrl = baseUrl + "/customer/qr.elb?lang=" + Locale.getDefault().getLanguage();
                webView.loadUrl(currentUrl, authorizationMap);
            }
        });
    }

    @JavascriptInterface
    public void favorites(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentUrl = baseUrl + "/customer/favorites.elb?lang=" + Locale.getDefault().getLanguage();
                webView.loadUrl(currentUrl, authorizationMap);
            }
        });
    }

    @JavascriptInterface
    public void triggerWaitTimeout(){

    }

    /**
     * Stores a location chosen in the page as the service's last location, with provider name
     * "user"; nothing is reloaded until another call asks for it.
     */
    @JavascriptInterface
    public void setNewLocation(double lat,double lon){
        Location locat=new Location("user");
        locat.setLongitude(lon);
        locat.setLatitude(lat);
        galbevioCustomerService.setLastLocation(locat);
    }

    /**
     * Posts a notification with the fixed id 1, so each call replaces the previous one, and
     * tapping it reopens this activity. name fills both the title and text strings and is also
     * shown in a long toast.
     */
    @JavascriptInterface
    public void triggerGeofence(Integer id,String name){
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent resultIntent = new Intent(this, MainActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.drive_request, name))
                .setContentText(getString(R.string.driver_is_arrived, name));
        builder.setContentIntent(resultPendingIntent);
        // Blinks the notification light blue, 500 ms on and 500 ms off.
        builder.setLights(Color.BLUE, 500, 500);
        notificationManager.notify(1, builder.build());
        Toast.makeText(this, getString(R.string.driver_is_arrived, name), Toast.LENGTH_LONG).show();
    }


    @JavascriptInterface
    public void findCurrentLocation(){
        galbevioCustomerService.findCurrentLocation();
    }

    /**
     * Opens the caller page for a favorite, inserting id as given. For "7" this gives baseUrl +
     * "/customer/caller.elb?favId=7&lang=en", which isHome counts as home.
     */
    @JavascriptInterface
    public void open(String id){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentUrl = baseUrl + "/customer/caller.elb?favId=" + id + "&lang=" + Locale.getDefault().getLanguage();
                webView.loadUrl(currentUrl, authorizationMap);
            }
        });
    }


    /**
     * Uses an intent rather than calling loadMain. When the intent reaches this instance through
     * onNewIntent, its goMain extra leads to loadMain.
     */
    @JavascriptInterface
    public void goMain(){
        Intent i = new Intent(MainActivity.this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        i.putExtra("goMain", true);
        startActivity(i);
    }

    /**
     * Plays a click, then asks the service for a fresh location fix.
     */
    @JavascriptInterface
    public void goMap(){
       playSound();
       findCurrentLocation();
    }

    @JavascriptInterface
    public void playSound(){
        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }

    /**
     * Binding happens on every start and is paired with the unbinding in onStop. On M and later, a
     * missing permission among the six means all six are requested, and binding waits for
     * onRequestPermissionsResult.
     */
    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS")
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123
                );
            } else {
                requestServiceBinding();
            }
        } else {
            requestServiceBinding();
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE and also starts the service, so it keeps running after onStop
     * unbinds. Right after bindService the reference is still null, because onServiceConnected
     * arrives later on the main thread, so startService is called on every first binding.
     */
    private void requestServiceBinding() {
        bound = bindService(new Intent(this, GalbevioCustomerService.class), mConnection,
                Context.BIND_AUTO_CREATE);
        if (galbevioCustomerService == null) {
            startService(new Intent(this, GalbevioCustomerService.class));
        }
    }

    @Override
    protected void onStop() {
        // stopListening runs only when a binding was actually released; the service reference
        // itself is kept.
        Log.d(TAG, "onStop");
        super.onStop();
        // A binding is released even when the service has not connected yet or has disconnected.
        if (mConnection != null && bound) {
            unbindService(mConnection);
            bound = false;
            if (galbevioCustomerService != null) {
                galbevioCustomerService.stopListening();
            }
        }

    }

    /**
     * Lets the page reload the caller page for the current location, which then becomes
     * currentUrl.
     */
    @JavascriptInterface
    public void reload() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before the service is bound or a location exists there is nothing to reload.
                if (galbevioCustomerService == null || galbevioCustomerService.getLastLocation() == null) {
                    return;
                }
                final Location location = galbevioCustomerService.getLastLocation();
                String url = buildCallerUrl(location);
                currentUrl = url;
                webView.loadUrl(url, authorizationMap);
            }
        });
    }

    /**
     * Stops location listening and closes the task, also removing it from recents on LOLLIPOP and
     * later. System.exit(0) then ends the whole process.
     */
    @JavascriptInterface
    public void exit(){
        if(galbevioCustomerService != null){
            galbevioCustomerService.stopListening();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
        else {
            finish();
        }
        System.exit(0);
    }

    /**
     * On success, creates the header map, loads currentUrl with it and asks for a location fix. On
     * failure only a toast appears and no page is loaded.
     */
    @Override
    public void onRegistrationResult(boolean result) {
        if (result) {
            authorizationMap = new HashMap<>();
            authorizationMap.put("Authorization", getAuthorization());
            webView.loadUrl(currentUrl, authorizationMap);
            galbevioCustomerService.findCurrentLocation();
        } else {
            Toast.makeText(this, getString(R.string.unexcpected_error), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onPayment(double amount, String driveRequestId) {

    }

    @Override
    public void onStatusChanged() {

    }

    @Override
    public void onCustomerLocation(String address, int type, String comment) {

    }

    @Override
    public void onAddressNotFound(String msg) {

    }

    @Override
    public void onFailedRequest() {

    }

    @Override
    public void onBannedCustomer(Boolean isBanned) {

    }

    @Override
    public void updateConnectionInfo() {

    }

    @Override
    public void setRouting(List routes, float bearing) {

    }

    @Override
    public void onFailureListener(Exception e) {

    }

    @Override
    public void refreshMarker() {
    }

    @Override
    public void onRequestResponsePayment(PaymentUserResponseCodes code, Map<String, Object> params) {
    }
}
