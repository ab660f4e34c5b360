/*
 * Opens one of the two apps as system properties choose, then reports what it shows. For the map
 * app it connects, gives the location fix, prints every non-empty text in the visible view tree,
 * the latest toast and each marker on the Google map, then draws the window into a bitmap and
 * writes it as a PNG. For the WebView app it prints the URL loaded after registration and again
 * after the fix. printTexts walks the views depth first and skips hidden subtrees.
 */
package com.galbevio.callerapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;

/**
 * The start command (see README): opens the app in its host, Robolectric, the way a device would,
 * prints what the screen shows and saves a picture of it. Left out of the test run.
 * -Dstart.at=LAT,LNG gives the device's location fix; -Dstart.app=webview starts the WebView app instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = TargetSdkLocationManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Without the property the default pair is used. at[0] is the latitude and at[1] the
        // longitude. A single value with no comma fails later with ArrayIndexOutOfBoundsException,
        // and a value that is not a number fails in parseDouble.
        String[] at = System.getProperty("start.at", "45.8131,15.9775").split(",");
        AppHost host = new AppHost();
        // Calling equals on the literal lets an absent property, which is null, fall through to
        // the map app.
        if ("webview".equals(System.getProperty("start.app"))) {
            startWebApp(host, Double.parseDouble(at[0]), Double.parseDouble(at[1]));
            return;
        }
        MapsMarkerActivity map = host.startMapConnected();
        // The fix comes after the connection, so the printed screen and markers reflect it.
        host.fix(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
        GoogleMap googleMap = AppHost.googleMap(map);

        System.out.println("== " + map.getClass().getSimpleName());
        View root = map.getWindow().getDecorView();
        printTexts(root);
        // The latest toast text is null when no toast has been shown, and then nothing is printed.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Marker marker : googleMap.getMarkers()) {
            // A marker with no title prints only its id and position.
            System.out.println("marker " + marker.getId() + " at " + marker.getPosition().latitude + ","
                    + marker.getPosition().longitude + (marker.getTitle() == null ? "" : " \"" + marker.getTitle() + "\""));
        }
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // produce real pixels. A view with zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, so target must already exist or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/map-screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/map-screen.png");
    }

    /** The WebView app: its launcher with the service bound, then the fix. */
    private static void startWebApp(AppHost host, double latitude, double longitude) {
        ActivityController<MainActivity> controller = host.startWebApp();
        ShadowWebView web = shadowOf((WebView) controller.get().findViewById(R.id.main_web));
        // A first loaded URL marks the end of registration.
        AppHost.waitFor("the device to register", () -> web.getLastLoadedUrl() != null);
        // The app's own intents are delivered before the first URL is printed, so that print shows
        // the page after they are handled.
        host.deliverNewIntents(controller);
        System.out.println("== " + controller.get().getClass().getSimpleName());
        System.out.println("WebView loads: " + web.getLastLoadedUrl());
        host.fix(latitude, longitude);
        // The fix only reaches the page once the new intents are delivered again, so the second
        // printed URL reflects it.
        host.deliverNewIntents(controller);
        System.out.println("WebView loads: " + web.getLastLoadedUrl());
    }

    /**
     * A view that is not VISIBLE (INVISIBLE or GONE) ends the walk for its whole subtree, so text
     * inside a hidden parent is never printed.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews such as blank labels are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
