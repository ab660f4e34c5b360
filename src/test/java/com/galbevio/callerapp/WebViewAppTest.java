package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.management.ManagementFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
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
        AppHost.waitFor("registration", () -> web.getLastLoadedUrl() != null);
        host.deliverNewIntents(controller);
        return web;
    }

    @After
    public void dropCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void launcherAsksPermissionsRegistersLoadsMainAndAFixLoadsTheCallerPage() throws Exception {
        AppHost host = new AppHost();
        shadowOf(host.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = host.startWebApp();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        host.allow(controller.get());

        ShadowWebView web = registered(host, controller);
        String auth = host.stored("customers").getString("id") + ":" + host.deviceId;
        assertEquals(PAGES + "main.elb", web.getLastLoadedUrl());
        assertEquals("Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)),
                web.getLastAdditionalHttpHeaders().get("Authorization"));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("Finding your location"));

        host.fix(45.8131, 15.9775);
        host.deliverNewIntents(controller);
        assertEquals(PAGES + "caller.elb?latitude=45.8131&longitude=15.9775&lang=en", web.getLastLoadedUrl());
    }

    @Test
    public void pageBridgeOpensPagesPinsALocationNotifiesAndGoesBack() throws Exception {
        AppHost host = new AppHost();
        shadowOf((LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        host.fix(45.8131, 15.9775);
        ActivityController<MainActivity> controller = host.startWebApp();
        ShadowWebView web = registered(host, controller);
        assertEquals(PAGES + "caller.elb?latitude=45.8131&longitude=15.9775&lang=en", web.getLastLoadedUrl());
        MainActivity page = (MainActivity) web.getJavascriptInterface("Android");

        page.myDrives();
        assertEquals(PAGES + "index.elb?lang=en", web.getLastLoadedUrl());
        page.qr();
        assertEquals(PAGES + "qr.elb?lang=en", web.getLastLoadedUrl());
        page.favorites();
        assertEquals(PAGES + "favorites.elb?lang=en", web.getLastLoadedUrl());
        page.open("7");
        assertEquals(PAGES + "caller.elb?favId=7&lang=en", web.getLastLoadedUrl());
        assertTrue(web.getLastAdditionalHttpHeaders().get("Authorization").startsWith("Basic "));
        page.goMain();
        host.deliverNewIntents(controller);
        assertEquals(PAGES + "main.elb", web.getLastLoadedUrl());

        page.setNewLocation(45.80, 15.95);
        host.fix(45.82, 15.99);
        host.deliverNewIntents(controller);
        page.reload();
        assertEquals(PAGES + "caller.elb?latitude=45.8&longitude=15.95&lang=en", web.getLastLoadedUrl());
        page.findCurrentLocation();
        host.deliverNewIntents(controller);
        assertEquals(PAGES + "caller.elb?latitude=45.82&longitude=15.99&lang=en", web.getLastLoadedUrl());

        page.triggerGeofence(5, "Ilica 1");
        Notification notice = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Your taxi has arrived at Ilica 1", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Your taxi has arrived at Ilica 1", ShadowToast.getTextOfLatestToast());

        page.myDrives();
        controller.get().onBackPressed();
        assertEquals(PAGES + "caller.elb?latitude=45.82&longitude=15.99&lang=en", web.getLastLoadedUrl());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertTrue(shadowOf(host.customerService).isStoppedBySelf());
    }

    /** exit() ends the process, so it runs in a JVM of its own whose shutdown tells what exit() left behind. */
    @Test
    public void exitStopsTheServiceAndEndsTheProcess() throws Exception {
        List<String> java = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
        java.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        java.addAll(List.of("-cp", System.getProperty("java.class.path"), JUnitCore.class.getName(), Exit.class.getName()));
        Process run = new ProcessBuilder(java).redirectErrorStream(true).start();
        String out = new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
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
            Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("at exit: service stopped "
                    + shadowOf(host.customerService).isStoppedBySelf() + ", activity finishing " + controller.get().isFinishing())));
            ((MainActivity) web.getJavascriptInterface("Android")).exit();
            fail("exit() returned");
        }
    }

    @Test
    public void crashOnTheMainThreadAfterBindingIsWrittenToTheLogAsAReport() {
        AppHost host = new AppHost();
        registered(host, host.startWebApp());
        Thread main = Thread.currentThread();
        main.getUncaughtExceptionHandler().uncaughtException(main, new IllegalStateException("page gone"));

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("com.galbevio.exceptions.UnCaughtException");
        assertEquals(1, logged.size());
        assertEquals(Log.ERROR, logged.get(0).type);
        String report = logged.get(0).msg;
        assertTrue(report, report.contains("**** Start of current Report ***") && report.contains("Package: com.galbevio.callerapp")
                && report.contains("java.lang.IllegalStateException: page gone") && report.contains("**** End of current Report ***"));
    }
}
