/*
 * Robolectric tests of the hotel variant, which is selected by setting customerType 1 in the app's
 * meta-data before the map starts. The first test places two taxi calls, then drives their
 * statuses through AppHost.control pushes and checks the map's status button and the history
 * list's borders, driver numbers, hidden rows and cancel. The second moves Robolectric's clock and
 * checks when the screen saver opens, closes and is held off. The app reacts to pushes
 * asynchronously, so each check polls with AppHost.waitFor instead of asserting right away.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.callerapp.dialog.ScreenSaver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;

/** The hotel build (meta-data customerType 1). The app's classes are instrumented so that their
 *  System.currentTimeMillis reads Robolectric's clock: the screen saver's idle time can then pass. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", instrumentedPackages = "com.galbevio.callerapp")
public class HotelTest {

    /**
     * JUnit creates a new instance for each test, so this holds the default zone from before the
     * test body runs, and restoreZone can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Runs after each test, so a default zone set during one test does not change the date
        // text another test expects.
        TimeZone.setDefault(zone);
    }

    @Test
    public void hotelMapFollowsPlannedDrivesAndHistoryShowsBordersRefreshesAndCancels() throws Exception {
        // Called before the host is built; the history date check below formats with the default
        // zone, so the zone must be fixed first.
        AppHost.afternoonZone();
        AppHost host = new AppHost();
        // Meta-data is set before the map starts, so the map reads the hotel customer type when it
        // is created.
        host.metaData().putInt("customerType", 1);
        MapsMarkerActivity map = host.startMapConnected();
        host.fix(45.8131, 15.9775);
        View status = map.findViewById(R.id.btn_inf);

        // callTaxi returns the drive id, which is needed later to address status pushes to this
        // drive.
        String first = host.callTaxi(map, "Room 12");
        AppHost.waitFor("status shown", () -> status.getVisibility() == View.VISIBLE);
        assertEquals(map.getString(R.string.request_sent_please_wait), AppHost.statusText(status));
        assertTrue(map.findViewById(R.id.btn_newDrive).isClickable());
        String second = host.callTaxi(map, "Room 14");
        // Read right after the second call, so this is the entry time of the Room 14 drive, which
        // shows as row 0 of the history.
        String entered = host.stored("drives").getString("dateEntered");

        // Driver 7 accepts the first drive; the status text then contains the driver number while
        // the button stays visible and new drives can still be requested.
        dispatch(first, "ACCEPTED", 7);
        AppHost.waitFor("accepted", () -> AppHost.statusText(status).contains("7"));
        assertEquals(View.VISIBLE, status.getVisibility());
        assertTrue(map.findViewById(R.id.btn_newDrive).isClickable());
        // RUNNING hides the status button, and FINISHED changes its text without showing it again.
        dispatch(first, "RUNNING", 7);
        AppHost.waitFor("status hidden", () -> status.getVisibility() == View.INVISIBLE);
        dispatch(first, "FINISHED", 7);
        AppHost.waitFor("finished", () -> AppHost.statusText(status).equals(map.getString(R.string.drive_finished)));
        assertEquals(View.INVISIBLE, status.getVisibility());
        // A finished drive opens no alert dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        map.findViewById(R.id.btn_action).performClick();
        map.findViewById(R.id.txt_listDriver).performClick();
        // The screen saver flag is off while the history list is open.
        assertFalse(map.isTurnOnScreenSaver());
        HotelHistoryList history = AppHost.started(map, HotelHistoryList.class);
        RecyclerView rows = history.findViewById(R.id.history_recycler_view);
        // One row per call; row 0 is the later Room 14 drive, because driver 9's accept shows up
        // there below.
        AppHost.waitFor("rows", () -> rows.getChildCount() == 2);
        // The pending drive has a blue border and the finished one a yellow border.
        assertEquals(R.drawable.galbevio_blue_border, border(rows, 0));
        assertEquals(R.drawable.galbevio_yellow_border, border(rows, 1));
        // Instant.parse needs an ISO-8601 instant with a zone; the row shows it as "dd.MM.yy.
        // HH:mm" in the default zone, which is why that zone was pinned.
        assertEquals(new SimpleDateFormat("dd.MM.yy. HH:mm").format(Date.from(Instant.parse(entered))),
                ((TextView) rows.getChildAt(0).findViewById(R.id.date)).getText().toString());

        // Until refresh is clicked the list keeps its old data, so each push is followed by a
        // refresh before the wait.
        dispatch(second, "ACCEPTED", 9);
        history.findViewById(R.id.btn_refresh).performClick();
        AppHost.waitFor("driver 9", () -> "9".equals(((TextView) rows.getChildAt(0).findViewById(R.id.driver_number)).getText().toString()));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.driver_number).getVisibility());
        // A row hidden for a status the list doesn't show comes back with the next one it does.
        dispatch(second, "CREATED", 9);
        history.findViewById(R.id.btn_refresh).performClick();
        AppHost.waitFor("row hidden", () -> rows.getChildAt(0).getVisibility() == View.GONE);
        dispatch(second, "ACCEPTED", 9);
        history.findViewById(R.id.btn_refresh).performClick();
        AppHost.waitFor("row shown", () -> rows.getChildAt(0).getVisibility() == View.VISIBLE);

        // The cancel button opens a confirm dialog, and its positive button sends the cancel; the
        // map's status then reads canceled and, after a refresh, row 0 has a red border.
        rows.getChildAt(0).findViewById(R.id.btn_cancel_request).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        AppHost.waitFor("canceled", () -> AppHost.statusText(status).equals(map.getString(R.string.drive_canceled)));
        history.findViewById(R.id.btn_refresh).performClick();
        AppHost.waitFor("red border", () -> border(rows, 0) == R.drawable.galbevio_red_border);
    }

    @Test
    public void screenSaverOpensAfterTheIdleTimeClosesOnATouchAndIsHeldOffByADialog() {
        // No afternoonZone here, since this test checks no dates.
        AppHost host = new AppHost();
        host.metaData().putInt("customerType", 1);
        MapsMarkerActivity map = host.startMap();

        // An open dialog holds the saver off.
        map.findViewById(R.id.btn_action).performClick();
        map.findViewById(R.id.txt_settings).performClick();
        // The settings dialog is open while 40 s pass on Robolectric's clock, yet the timer's run
        // starts no activity.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(40));
        tick();
        assertNull(shadowOf(map).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppHost.idle();

        // The user leaves the map for 70 s; back on it, the saver opens at the timer's first run.
        host.map.pause();
        // Time moves while the map is paused; after resume, a single timer run is enough to start
        // the saver.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(70));
        host.map.resume();
        tick();
        ScreenSaver saver = AppHost.started(map, ScreenSaver.class);
        // A touch closes it; after the idle time it opens again.
        host.map.pause();
        // A down event at (10, 10), with times and meta state 0, is enough for the saver to finish
        // itself.
        saver.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(saver.isFinishing());
        host.map.resume();
        // After resume, 31 s of idle time passes again, so the next timer run reopens the saver.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        tick();
        AppHost.started(map, ScreenSaver.class);
    }

    /** Lets the map's screen-saver timer (first run 5 s after it starts, real time) run once. */
    private static void tick() {
        // 5_600_000_000 ns is 5.6 s of real time, which leaves 0.6 s beyond the timer's 5 s first
        // run; System.nanoTime is used because the timer does not follow the shadow clock.
        long end = System.nanoTime() + 5_600_000_000L;
        AppHost.waitFor("timer", () -> System.nanoTime() > end);
    }

    /**
     * The JSON is built by concatenation, so driveId and status go in unescaped: dispatch("d1",
     * "ACCEPTED", 7) sends {"driveId":"d1","status":"ACCEPTED","driverNumber":7}.
     */
    static void dispatch(String driveId, String status, int driver) {
        AppHost.control("status", "{\"driveId\":\"" + driveId + "\",\"status\":\"" + status + "\",\"driverNumber\":" + driver + "}");
    }

    private static int border(RecyclerView rows, int row) {
        // The shadow records the resource id the background drawable was inflated from, so it can
        // be compared with R.drawable ids.
        return shadowOf(rows.getChildAt(row).getBackground()).getCreatedFromResId();
    }
}
