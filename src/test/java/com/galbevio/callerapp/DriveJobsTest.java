/*
 * Robolectric tests of the map screen through a whole drive: each test starts the map through a
 * fresh AppHost, usually gives it a location fix, then taps buttons and fills dialogs as a user
 * would. Changes from the dispatcher or driver are sent with push to the server's control
 * endpoint. The checks read the status text on btn_inf, button visibility and clickability, the
 * map's markers and polylines, toasts, and the drive the server stored. startMap and startAtFix
 * fill the host and map fields, so they run first in each test that uses them, and a new drive
 * needs the fix before it.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galbevio.svc.GalbevioCallerService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/** The map screen and a drive, from the launcher to the rating, against the stand-in server (issue 8). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DriveJobsTest {
    /**
     * The pickup fix; the call dialog shows it as "45.81310° N, 15.97750° E", five decimals, and
     * the stored drive and the customer marker are compared against it.
     */
    private static final double LAT = 45.8131;
    private static final double LNG = 15.9775;

    /**
     * Set by startMap; JUnit makes a new test instance per test, so nothing carries over between
     * tests.
     */
    private AppHost host;
    private MapsMarkerActivity map;

    private void startMap() {
        host = new AppHost();
        map = host.startMapConnected();
    }

    private void startAtFix() {
        startMap();
        host.fix(LAT, LNG);
    }

    /**
     * Checks shown as well as clickable, since isClickable alone stays true for a view that is
     * hidden.
     */
    private boolean clickable(int id) {
        return map.findViewById(id).isShown() && map.findViewById(id).isClickable();
    }

    /**
     * Formats the expected status from the resource with its args, e.g. request_accepted with 7
     * and 7, then waits until the text of btn_inf equals it.
     */
    private void waitStatus(int text, Object... args) {
        String want = map.getString(text, args);
        AppHost.waitFor("status " + want, () -> want.equals(AppHost.statusText(map.findViewById(R.id.btn_inf))));
    }

    /**
     * The wait checks the fragment, its dialog and that the dialog is showing before the dialog is
     * cast and returned.
     */
    private AlertDialog callDialog() {
        AppHost.waitFor("call dialog", () -> {
            DialogFragment f = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("request_dialog");
            return f != null && f.getDialog() != null && f.getDialog().isShowing();
        });
        return (AlertDialog) ((DialogFragment) map.getSupportFragmentManager().findFragmentByTag("request_dialog")).getDialog();
    }

    /** New drive → OK in the call dialog as it comes (now); the drive the server stored. */
    private String callTaxiNow() throws Exception {
        // The status wait makes sure the request reached the server before its stored drive is
        // read.
        AppHost.tap(map.findViewById(R.id.btn_newDrive));
        callDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitStatus(R.string.request_sent_please_wait);
        return host.stored("drives").getString("id");
    }

    /** The dispatcher or the driver acts on the drive through the stand-in's control endpoint (status, route). */
    private void push(String what, String driveId, String json) {
        // Puts the given fields after the drive id in one JSON object: push("status", "d1",
        // "\"status\":\"RUNNING\"") sends {"driveId":"d1","status":"RUNNING"}, so json must be
        // bare fields without braces.
        AppHost.control(what, "{\"driveId\":\"" + driveId + "\"," + json + "}");
    }

    // Job 1 is MapStartTest.

    @Test
    public void failedRegistrationShowsTheError() {
        AppHost host = new AppHost();
        // A companyId of 99 in the metadata makes registration fail, and the map reports this with
        // the unexcpected_error toast.
        host.metaData().putString("companyId", "99");
        host.startMap();
        String error = host.app.getString(R.string.unexcpected_error);
        AppHost.waitFor("registration error", () -> ShadowToast.showedToast(error));
    }

    @Test
    public void callTaxiForLaterWithAddressCommentAndTaxiType() throws Exception {
        startAtFix();
        AppHost.tap(map.findViewById(R.id.btn_newDrive));
        AlertDialog call = callDialog();
        EditText address = call.findViewById(R.id.txt_address);
        // The dialog fills the address with the fix's coordinates.
        assertEquals("45.81310° N, 15.97750° E", address.getText().toString());
        // The stored drive's addressChanged flag, checked below, reports this typed-over address.
        address.setText("Ilica 1");
        ((EditText) call.findViewById(R.id.edt_komentar)).setText("gate 2");
        ((CheckBox) call.findViewById(R.id.chc_callNow)).setChecked(false);
        // With call-now unticked, focusing the date field opens a DatePickerDialog, read back as
        // the latest dialog.
        call.findViewById(R.id.tvSelectDate).requestFocus();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so a tomorrow in March passes 2.
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        // Confirming the date opens the time picker in turn.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        call.findViewById(R.id.multi_select).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second taxi type, shown as "Van" and stored as type "12".
        types.getListView().performItemClick(null, 1, 1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("Van", ((TextView) call.findViewById(R.id.multi_select)).getText().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitStatus(R.string.request_sent_please_wait);
        JSONObject drive = host.stored("drives");
        assertEquals("Ilica 1", drive.getString("address"));
        assertEquals("gate 2", drive.getString("comment"));
        assertTrue(drive.getBoolean("addressChanged"));
        assertEquals(LAT, drive.getDouble("latitude"), 1e-9);
        assertEquals(LNG, drive.getDouble("longitude"), 1e-9);
        assertEquals("[\"12\"]", drive.getJSONArray("taxiTypes").toString());
        // The stored pickupTime is an instant; tomorrow at 14:30 in the device zone must convert
        // to that same instant.
        assertEquals(tomorrow.atTime(14, 30).atZone(ZoneId.systemDefault()).toInstant(), Instant.parse(drive.getString("pickupTime")));
        // While the request waits, new drive is blocked and cancel is offered.
        assertFalse(clickable(R.id.btn_newDrive));
        assertTrue(clickable(R.id.btn_cancelDrive));
    }

    @Test
    public void newDriveBeforeAnyFixToastsAndWorksOnceTheFixCame() {
        // Without a fix the new-drive tap only toasts; after the fix the same tap opens the call
        // dialog.
        startMap();
        AppHost.tap(map.findViewById(R.id.btn_newDrive));
        assertEquals(map.getString(R.string.Error_find_location), ShadowToast.getTextOfLatestToast());
        host.fix(LAT, LNG);
        AppHost.tap(map.findViewById(R.id.btn_newDrive));
        callDialog();
    }

    @Test
    public void aPastTimeForTodayIsRefused() throws Exception {
        startAtFix();
        AppHost.tap(map.findViewById(R.id.btn_newDrive));
        AlertDialog call = callDialog();
        ((CheckBox) call.findViewById(R.id.chc_callNow)).setChecked(false);
        // The date picker is confirmed unchanged, and 00:00 on that day is refused as a past time.
        call.findViewById(R.id.tvSelectDate).requestFocus();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(0, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(map.getString(R.string.FutureTimeSelected), ShadowToast.getTextOfLatestToast());
        // The refused choice also clears the date field.
        assertEquals("", ((EditText) call.findViewById(R.id.tvSelectDate)).getText().toString());

        // OK with the date left empty orders nothing, neither for later nor now.
        ShadowToast.reset();
        // With the toast reset just before, the check below sees only a toast from this OK tap.
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals(map.getString(R.string.FutureTimeSelected), ShadowToast.getTextOfLatestToast());
        // No drive in the server's state carries this device's id, so nothing was ordered.
        assertFalse(AppHost.control("state", null).getJSONArray("drives").toString().contains(host.deviceId));
        assertTrue(clickable(R.id.btn_newDrive));
    }

    @Test
    public void followADriveAsTheDispatcherAndTheDriverPushIt() throws Exception {
        startAtFix();
        String drive = callTaxiNow();
        assertTrue(clickable(R.id.btn_cancelDrive));
        assertFalse(clickable(R.id.btn_newDrive));

        // A postponed drive frees new drive again and hides cancel.
        push("status", drive, "\"status\":\"EXTERNAL_OPENED\",\"postponed\":true");
        waitStatus(R.string.request_postponed);
        assertTrue(clickable(R.id.btn_newDrive));
        assertEquals(View.INVISIBLE, map.findViewById(R.id.btn_cancelDrive).getVisibility());

        // Back to plain waiting, cancel is shown again but does not respond.
        push("status", drive, "\"status\":\"EXTERNAL_OPENED\",\"postponed\":false");
        waitStatus(R.string.request_sent_please_wait);
        assertTrue(map.findViewById(R.id.btn_cancelDrive).isShown());
        assertFalse(clickable(R.id.btn_cancelDrive));

        // Without a route time the accepted text takes only the driver number.
        push("status", drive, "\"status\":\"ACCEPTED\",\"driverNumber\":7,\"driverRating\":4.5");
        waitStatus(R.string.request_accepted_no_time, 7);
        assertEquals(View.GONE, map.findViewById(R.id.btn_myLocation).getVisibility());
        // A route time of 420 seconds gives 7 minutes, the second argument below; the route's
        // first point places the taxi marker.
        push("route", drive, "\"points\":[[45.8231,15.9875],[45.8131,15.9775]],\"time\":420");
        waitStatus(R.string.request_accepted, 7, 7);
        GoogleMap gm = AppHost.googleMap(map);
        assertEquals(1, gm.getPolylines().size());
        // Marker 0 is the customer's and marker 1 the taxi's; the customer marker can't be dragged
        // while a driver is coming.
        Marker customer = gm.getMarkers().get(0);
        Marker taxi = gm.getMarkers().get(1);
        assertEquals(45.8231, taxi.getPosition().latitude, 1e-9);
        assertFalse(customer.isDraggable());
        // The taxi's info window shows the driverRating pushed above.
        assertEquals(4.5f, ((RatingBar) gm.getInfoWindowView().findViewById(R.id.taxi_info_rating)).getRating(), 0);

        // Once the drive is running, the taxi marker and the route go, leaving the customer
        // marker, and cancel is hidden.
        push("status", drive, "\"status\":\"RUNNING\"");
        waitStatus(R.string.drive_runnning);
        assertEquals(1, gm.getMarkers().size());
        assertEquals(0, gm.getPolylines().size());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.btn_cancelDrive).getVisibility());

        push("status", drive, "\"status\":\"FINISHED\"");
        waitStatus(R.string.drive_finished);
        // After the rating dialog is closed with its neutral button, the pickup marker drags again
        // and my-location returns.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(customer.isDraggable());
        assertEquals(View.VISIBLE, map.findViewById(R.id.btn_myLocation).getVisibility());

        // A second drive, ordered and then rejected, hides the status and leaves new drive
        // blocked.
        push("status", callTaxiNow(), "\"status\":\"REJECTED\"");
        waitStatus(R.string.drive_rejected);
        assertEquals(View.INVISIBLE, map.findViewById(R.id.btn_inf).getVisibility());
        assertFalse(clickable(R.id.btn_newDrive));
    }

    @Test
    public void cancelFromTheMapResetsIt() throws Exception {
        startAtFix();
        String drive = callTaxiNow();
        push("status", drive, "\"status\":\"ACCEPTED\",\"driverNumber\":3");
        push("route", drive, "\"points\":[[45.8231,15.9875],[45.8131,15.9775]],\"time\":300");
        // A route time of 300 seconds shows as 5 minutes.
        waitStatus(R.string.request_accepted, 3, 5);
        // The cancel confirmation uses its own layout, so its OK is the button_positive view, not
        // a dialog button.
        AppHost.tap(map.findViewById(R.id.btn_cancelDrive));
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button_positive).performClick();

        waitStatus(R.string.drive_canceled);
        assertEquals("CANCELED", host.stored("drives").getString("status"));
        GoogleMap gm = AppHost.googleMap(map);
        // Cancelling leaves only the customer marker, back at the fix, and no route.
        assertEquals(1, gm.getMarkers().size());
        assertEquals(new LatLng(LAT, LNG), gm.getMarkers().get(0).getPosition());
        assertEquals(0, gm.getPolylines().size());
        assertTrue(clickable(R.id.btn_newDrive));
        assertEquals(View.INVISIBLE, map.findViewById(R.id.btn_cancelDrive).getVisibility());
    }

    @Test
    public void finishedDriveAsksForARatingThatTheServerStores() throws Exception {
        startAtFix();
        String drive = callTaxiNow();
        push("status", drive, "\"status\":\"ACCEPTED\",\"driverNumber\":5");
        waitStatus(R.string.request_accepted_no_time, 5);
        push("status", drive, "\"status\":\"FINISHED\"");
        waitStatus(R.string.drive_finished);
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // OK with no stars only toasts noRate and keeps the dialog open.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(map.getString(R.string.noRate), ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());

        ((RatingBar) rate.findViewById(R.id.rateMeDriver_id)).setRating(4);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(rate.isShowing());
        AppHost.waitFor("rating stored", () -> {
            // host.stored declares checked exceptions, so the condition wraps any of them in an
            // AssertionError.
            try {
                return host.stored("drives").optInt("rating") == 4;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void dragThePickupMarkerWithin100mTitlesItFartherSnapsBack() {
        startAtFix();
        GoogleMap gm = AppHost.googleMap(map);
        Marker customer = gm.getMarkers().get(0);
        // 0.0004° of latitude is about 44 m, inside the 100 m the marker may move; the title
        // becomes the new coordinates and the info window opens.
        gm.dragMarker(customer, new LatLng(LAT + 0.0004, LNG));
        AppHost.waitFor("address title", () -> "45.81350° N, 15.97750° E".equals(customer.getTitle()));
        assertTrue(customer.isInfoWindowShown());
        assertEquals(new LatLng(LAT + 0.0004, LNG), customer.getPosition());

        // 0.002° is about 222 m, beyond 100 m, so the drag gives a toast and the marker returns to
        // the fix with the meLocation title.
        gm.dragMarker(customer, new LatLng(LAT + 0.002, LNG));
        assertEquals(map.getString(R.string.errorNewLocation), ShadowToast.getTextOfLatestToast());
        assertEquals(new LatLng(LAT, LNG), customer.getPosition());
        assertEquals(map.getString(R.string.meLocation), customer.getTitle());
    }

    @Test
    public void backAsksAndExitStopsTheServiceAndClosesTheMap() throws Exception {
        startMap();
        // Back first asks through the exit dialog; its OK stops GalbevioCallerService and finishes
        // the map.
        map.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.descDialogExit), ((TextView) exit.findViewById(R.id.textView_message)).getText().toString());
        exit.findViewById(R.id.button_positive).performClick();
        assertEquals(GalbevioCallerService.class.getName(), shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
        assertTrue(map.isFinishing());

        // The system destroys the finished map and the stopped service: the socket closes.
        host.map.destroy();
        // Destroying the map and the service by hand plays the system's part, after which the
        // server must drop the customer's socket; the id is quoted so it can't match inside a
        // longer id.
        host.callerService.onDestroy();
        String customer = host.stored("customers").getString("id");
        AppHost.waitFor("socket closed", () -> !AppHost.control("state", null).optJSONArray("sockets").toString().contains("\"" + customer + "\""));
    }
}
