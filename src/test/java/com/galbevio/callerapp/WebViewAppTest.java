/*
 * Tests MainActivity, the WebView front end, with the location shadow that lets GPS status
 * listeners register. Most tests start the launcher through an AppHost and wait in registered()
 * for the first page load and the app's own intents. They then call the page bridge, which is the
 * activity itself under the name "Android", or feed location fixes, and check the last URL,
 * headers and HTML loaded into the WebView. Two pieces of state outlive a test:
 * DebuggingWebView.debugging, which its test resets first, and the JVM-wide default exception
 * handler, which is cleared after each test. The exit test runs its case in a JVM of its own.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TargetSdkLocationManager.class)
public class WebViewAppTest {
    // baseUrl is .../customer and the pages are {baseUrl}/customer/*.elb
    private static final String PAGES = AppHost.SERVER + "/customer/customer/";

    /** Waits for the registration's first page load, then lets the intents the app started for itself arrive. */
    private static ShadowWebView registered(AppHost host, ActivityController<MainActivity> controller) {
        ShadowWebView web = shadowOf((WebView) controller.get().findViewById(R.id.main_web));
        // A non-null URL marks the first page load of registration.
        AppHost.waitFor("registration", () -> web.getLastLoadedUrl() != null);
        host.deliverNewIntents(controller);
        return web;
    }

    @After
    public void dropCrashHandler() {
        // The crash test installs a recording default handler, and clearing it keeps later tests
        // from adding to that test's list.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** Records what the app asks of WebView's remote debugging. */
    @Implements(WebView.class)
    public static class DebuggingWebView extends ShadowWebView {
        /**
         * The field is boxed so that null means the app never called. It is static and outlives a
         * test, so the test that reads it resets it first.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingWebView.class)
    public void launcherAsksPermissionsRegistersLoadsMainAndAFixLoadsTheCallerPage() throws Exception {
        DebuggingWebView.debugging = null;
        AppHost host = new AppHost();
        // All four permissions are denied, so the launcher has to ask for them.
        shadowOf(host.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = host.startWebApp();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        // The launcher asks with request code 123, and location is among the permissions asked
        // for.
        assertEquals(123, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // The page's reload before the service is bound does nothing.
        controller.get().reload();
        host.allow(controller.get());

        ShadowWebView web = registered(host, controller);
        // The Authorization value is the customer id and device id joined by a colon, Base64 of
        // the UTF-8 bytes. For example, "c1" and "d1" give "c1:d1", which encodes to "Basic
        // YzE6ZDE=".
        String auth = host.stored("customers").getString("id") + ":" + host.deviceId;
        assertEquals(PAGES + "main.elb", web.getLastLoadedUrl());
        assertEquals("Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)),
                web.getLastAdditionalHttpHeaders().get("Authorization"));
        // Besides the main.elb URL, a placeholder page is loaded as HTML while the app waits for a
        // fix.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Finding your location"));
        // A release build can't be inspected remotely.
        assertNotEquals(Boolean.TRUE, DebuggingWebView.debugging);

        // With the location turned off there is no location: going home and the page's reload
        // leave the page as it is.
        LocationManager locations = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS off the lookup below finds nothing, so neither the showHome intent nor the
        // reload may leave main.elb.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        controller.get().findCurrentLocation();
        host.deliverNewIntents(controller);
        controller.newIntent(new Intent(host.app, MainActivity.class).putExtra("showHome", true));
        controller.get().reload();
        assertEquals(PAGES + "main.elb", web.getLastLoadedUrl());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // West of Greenwich and south of the equator.
        host.fix(-34.6037, -58.3816);
        // The fix reaches the page only once the new intents are delivered.
        host.deliverNewIntents(controller);
        // Negative coordinates keep their sign in the query, and lang is appended last.
        assertEquals(PAGES + "caller.elb?latitude=-34.6037&longitude=-58.3816&lang=en", web.getLastLoadedUrl());
    }

    @Test
    public void gpsSignalLossIsToldByGpsFixesAloneAndLeavesTheFixTheAppHolds() {
        AppHost host = new AppHost();
        LocationManager locations = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        // Network is enabled as well, so a rougher network fix can arrive while GPS is silent.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ActivityController<MainActivity> controller = host.startWebApp();
        ShadowWebView web = registered(host, controller);
        host.fix(45.8131, 15.9775);
        host.deliverNewIntents(controller);

        // A minute on, the network still gives a (rougher) fix, but the GPS gives none.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        host.fix(LocationManager.NETWORK_PROVIDER, 45.82, 15.99, 50);
        ((TargetSdkLocationManager) Shadow.extract(locations)).satelliteStatus();

        // The network fix after the gap does not replace the GPS fix the service holds.
        assertEquals(45.8131, host.customerService.getLastLocation().getLatitude(), 1e-9);
        // The reference is kept so an identity check can show that a new placeholder load
        // happened.
        ShadowWebView.LoadDataWithBaseURL shown = web.getLastLoadDataWithBaseURL();
        ((MainActivity) web.getJavascriptInterface("Android")).findCurrentLocation();
        host.deliverNewIntents(controller);
        // The new load is a placeholder again, so the page is looking for a location and does not
        // show the old fix.
        assertNotSame(shown, web.getLastLoadDataWithBaseURL());
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Finding your location"));
    }

    @Test
    public void pageBridgeOpensPagesPinsALocationNotifiesAndGoesBack() throws Exception {
        AppHost host = new AppHost();
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The fix comes before the start, so the first page after registration is already the
        // caller page.
        host.fix(45.8131, 15.9775);
        ActivityController<MainActivity> controller = host.startWebApp();
        ShadowWebView web = registered(host, controller);
        assertEquals(PAGES + "caller.elb?latitude=45.8131&longitude=15.9775&lang=en", web.getLastLoadedUrl());
        // The bridge registered as "Android" is the activity itself.
        MainActivity page = (MainActivity) web.getJavascriptInterface("Android");

        page.myDrives();
        // Each bridge call loads its page with lang added, and open passes its argument as favId.
        assertEquals(PAGES + "index.elb?lang=en", web.getLastLoadedUrl());
        page.qr();
        assertEquals(PAGES + "qr.elb?lang=en", web.getLastLoadedUrl());
        page.favorites();
        assertEquals(PAGES + "favorites.elb?lang=en", web.getLastLoadedUrl());
        page.open("7");
        assertEquals(PAGES + "caller.elb?favId=7&lang=en", web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().get("Authorization").startsWith("Basic "));
        page.goMain();
        // goMain takes effect through an intent, so it has to be delivered before main.elb loads.
        host.deliverNewIntents(controller);
        assertEquals(PAGES + "main.elb", web.getLastLoadedUrl());

        page.setNewLocation(45.80, 15.95);
        host.fix(45.82, 15.99);
        host.deliverNewIntents(controller);
        page.reload();
        // The pinned location beats the newer fix on reload. Printing the double 45.80 gives 45.8.
        assertEquals(PAGES + "caller.elb?latitude=45.8&longitude=15.95&lang=en", web.getLastLoadedUrl());
        page.findCurrentLocation();
        host.deliverNewIntents(controller);
        // findCurrentLocation drops the pin and uses the latest fix, 45.82,15.99.
        assertEquals(PAGES + "caller.elb?latitude=45.82&longitude=15.99&lang=en", web.getLastLoadedUrl());

        page.triggerGeofence(5, "Ilica 1");
        // The geofence shows notification id 1 and a toast with the same arrival text.
        Notification notice = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Your taxi has arrived at Ilica 1", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Your taxi has arrived at Ilica 1", ShadowToast.getTextOfLatestToast());

        page.myDrives();
        controller.get().onBackPressed();
        // Back from the drives page returns to the caller page. A second back with nothing left
        // finishes the activity, and the service then stops itself.
        assertEquals(PAGES + "caller.elb?latitude=45.82&longitude=15.99&lang=en", web.getLastLoadedUrl());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertTrue(shadowOf(host.customerService).isStoppedBySelf());

        // The system ends the stopped service; later fixes no longer reach it.
        host.customerService.onDestroy();
        // The queue of started activities is drained, so the final null check sees only what the
        // later fix starts.
        while (shadowOf(host.app).getNextStartedActivity() != null) {
            // what the app started before
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        host.fix(45.83, 16.0);
        // Nothing is started, which shows the destroyed service no longer passes fixes on.
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }

    /** exit() ends the process, so it runs in a JVM of its own whose shutdown tells what exit() left behind. */
    @Test
    public void exitStopsTheServiceAndEndsTheProcess() throws Exception {
        List<String> java = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
        java.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        // The child runs the same java binary with the same JVM arguments and classpath, and
        // JUnitCore runs only the Exit class.
        java.addAll(List.of("-cp", System.getProperty("java.class.path"), JUnitCore.class.getName(), Exit.class.getName()));
        Process run = new ProcessBuilder(java).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot block the child. Stderr is
        // merged in, and the output serves as the failure message.
        String out = new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Status 0 shows the process ended inside exit(). Had exit() returned, fail would make
        // JUnitCore end with status 1.
        assertEquals(out, 0, run.waitFor());
        assertTrue(out, out.contains("at exit: service stopped true, activity finishing true"));
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = TargetSdkLocationManager.class)
    public static class Exit {
        @Test
        public void exit() {
            AppHost host = new AppHost();
            ActivityController<MainActivity> controller = host.startWebApp();
            ShadowWebView web = registered(host, controller);
            // The shutdown hook runs while the process ends, so it reports the state exit() left.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("at exit: service stopped "
                    + shadowOf(host.customerService).isStoppedBySelf() + ", activity finishing " + controller.get().isFinishing())));
            ((MainActivity) web.getJavascriptInterface("Android")).exit();
            // This line is reached only if exit() returns without ending the process.
            fail("exit() returned");
        }
    }

    @Test
    public void crashOnTheMainThreadAfterBindingIsWrittenToTheLogAsAReportAndHandedOn() {
        List<Throwable> handedOn = new ArrayList<>();
        // The recording handler stands for the platform default that the app's handler should hand
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        AppHost host = new AppHost();
        registered(host, host.startWebApp());
        Thread main = Thread.currentThread();
        IllegalStateException crash = new IllegalStateException("page gone");
        // Calling the main thread's handler directly acts out a crash without throwing. The
        // handler the app set when binding should log it and then pass it on.
        main.getUncaughtExceptionHandler().uncaughtException(main, crash);
        assertEquals(List.of(crash), handedOn);

        // The report is logged once at ERROR under the handler class's name and is framed by start
        // and end markers.
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("com.galbevio.exceptions.UnCaughtException");
        assertEquals(1, logged.size());
        assertEquals(Log.ERROR, logged.get(0).type);
        String report = logged.get(0).msg;
        assertTrue(report, report.contains("**** Start of current Report ***") && report.contains("Package: com.galbevio.callerapp")
                && report.contains("java.lang.IllegalStateException: page gone") && report.contains("**** End of current Report ***"));
    }
}
