/*
 * Robolectric tests of HistoryList, the drive history reached from the map's menu.
 * openHistoryWithTwoDrives orders "Ilica 10" and has the server finish it with driver 7, price
 * 12.6 and destination "Airport". It then orders "Vukovarska 5" and opens the list. The first test
 * checks each row's fields and the search; the second rates, cancels, saves a favourite and orders
 * again from the rows. The finished and waiting fields keep the two drive ids for drive, which
 * reads a drive from the server's state.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.enums.DriveRequestStatus;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HistoryListTest {

    /**
     * Captured before any test changes the default zone and put back after each test, so a zone
     * set through AppHost.afternoonZone doesn't leak into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final AppHost host = new AppHost();
    private MapsMarkerActivity map;
    private String finished;
    private String waiting;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void menuOpensTheDrivesWithTheirDetailsAndSearchFiltersByAddress() throws Exception {
        AppHost.afternoonZone();
        HistoryList list = openHistoryWithTwoDrives();
        RecyclerView rows = list.findViewById(R.id.history_recycler_view);

        // The drive ordered last, still waiting, is row 0; the finished one is row 1.
        View planned = row(rows, 0);
        assertEquals("Vukovarska 5", text(planned, R.id.address));
        String entered = drive(waiting).getString("dateEntered");
        // The date is dateEntered in the default zone, formatted as dd.MM.yy. HH:mm.
        assertEquals(new SimpleDateFormat("dd.MM.yy. HH:mm").format(Date.from(Instant.parse(entered))), text(planned, R.id.date));
        // A waiting drive offers only cancel: no order-again and no rating.
        assertTrue(planned.findViewById(R.id.btn_cancel_request).isShown());
        assertFalse(planned.findViewById(R.id.start_drive).isShown());
        assertFalse(planned.findViewById(R.id.btn_rate_drive).isShown());
        View done = row(rows, 1);
        assertEquals("Ilica 10", text(done, R.id.address));
        assertEquals("Airport", text(done, R.id.destination));
        // The price 12.6 is shown as "13", rounded to a whole number.
        assertEquals("13", text(done, R.id.price));
        assertEquals("7", text(done, R.id.driver_number));
        assertTrue(done.findViewById(R.id.btn_rate_drive).isShown());
        assertFalse(done.findViewById(R.id.btn_cancel_request).isShown());

        ((SearchView) list.findViewById(R.id.search_bar)).setQuery("ILICA", false);
        AppHost.idle();
        // The upper-case query "ILICA" still leaves the "Ilica 10" row, so the search ignores
        // case.
        assertEquals(1, rows.getAdapter().getItemCount());
        View found = row(rows, 0);
        assertEquals("Ilica 10", text(found, R.id.address));
        // Tapping a row opens its details, destination among them.
        AppHost.tap(found);
        assertTrue(found.findViewById(R.id.destination).isShown());
        assertEquals("Airport", text(found, R.id.destination));
    }

    @Test
    public void rowsRateCancelSaveAsFavouriteAndOrderAgain() throws Exception {
        HistoryList list = openHistoryWithTwoDrives();
        RecyclerView rows = list.findViewById(R.id.history_recycler_view);

        AppHost.tap(row(rows, 1).findViewById(R.id.btn_rate_drive));
        android.app.AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) rate.findViewById(R.id.rateMeDriver_id)).setRating(4);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("rating stored", () -> drive(finished).optInt("rating") == 4);
        // Once the drive is rated, the rate button goes and the expanded row shows the 4 stars
        // instead.
        assertFalse(row(rows, 1).findViewById(R.id.btn_rate_drive).isShown());
        AppHost.tap(row(rows, 1));
        assertTrue(row(rows, 1).findViewById(R.id.ratingBar).isShown());
        assertEquals(4, ((RatingBar) row(rows, 1).findViewById(R.id.ratingBar)).getRating(), 0);

        AppHost.tap(row(rows, 0).findViewById(R.id.btn_cancel_request));
        // AppHost.confirm answers the cancel confirmation; the service's drive data then turns
        // CANCELED and the row's cancel button stops responding.
        AppHost.confirm();
        AppHost.waitFor("drive canceled", () -> host.callerService.getDriveData().getDriveRequestStatus() == DriveRequestStatus.CANCELED);
        assertEquals("CANCELED", drive(waiting).getString("status"));
        assertFalse(row(rows, 0).findViewById(R.id.btn_cancel_request).isClickable());

        AppHost.tap(row(rows, 1).findViewById(R.id.btn_save_favorite));
        AlertDialog favourite = AppHost.requestDialog(list);
        ((TextInputLayout) favourite.findViewById(R.id.com_for_central_favorit)).getEditText().setText("Grandma");
        favourite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("favourite saved", () -> "Favourite saved.".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject saved = host.stored("customers").getJSONArray("favorites").getJSONObject(0);
        // The favourite takes the drive's address as its name.
        assertEquals("Ilica 10", saved.getString("name"));
        assertEquals("Grandma", saved.getString("comment"));

        AppHost.tap(row(rows, 1).findViewById(R.id.start_drive));
        AppHost.requestDialog(list).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new drive is known by an id other than that of the waiting drive, which the service
        // held until now.
        AppHost.waitFor("new drive", () -> !waiting.equals(host.callerService.getDriveData().getDriveId()));
        JSONObject again = drive(host.callerService.getDriveData().getDriveId());
        assertEquals("Ilica 10", again.getString("address"));
        // The repeat takes the address and the fix latitude of the finished drive, and ordering
        // closes the list.
        assertEquals(45.8131, again.getDouble("latitude"), 1e-6);
        assertTrue(list.isFinishing());
    }

    /** The map, with two drives ordered through it: "Ilica 10" driven and finished, then "Vukovarska 5" waiting. */
    private HistoryList openHistoryWithTwoDrives() {
        map = host.startMapConnected();
        host.fix(45.8131, 15.9775);
        finished = order("Ilica 10");
        AppHost.control("status", "{\"driveId\":\"" + finished + "\",\"status\":\"FINISHED\",\"driverNumber\":7,"
                + "\"price\":12.6,\"destination\":\"Airport\"}");
        // The service takes the status on its socket thread and posts it to the map, so wait for the map.
        AppHost.waitFor("drive finished", () -> host.callerService.getDriveData().getDriveRequestStatus() == DriveRequestStatus.FINISHED
                && map.findViewById(R.id.btn_newDrive).isClickable());
        waiting = order("Vukovarska 5");

        // btn_action opens the menu; txt_listDriver there starts HistoryList.
        AppHost.tap(map.findViewById(R.id.btn_action));
        AppHost.tap(map.findViewById(R.id.txt_listDriver));
        HistoryList list = AppHost.started(map, HistoryList.class);
        RecyclerView rows = list.findViewById(R.id.history_recycler_view);
        AppHost.waitFor("history", () -> rows.getAdapter().getItemCount() == 2);
        return list;
    }

    /** New drive on the map with the address typed over the looked-up one; returns the drive's id. */
    private String order(String address) {
        // The previous id is kept so the wait can't pass on an earlier drive, e.g. when ordering
        // "Vukovarska 5" while the finished drive's id is still set.
        String before = host.callerService.getDriveData().getDriveId();
        AppHost.tap(map.findViewById(R.id.btn_newDrive));
        AlertDialog dialog = AppHost.requestDialog(map);
        ((EditText) dialog.findViewById(R.id.txt_address)).setText(address);
        // OK sends the address typed over the looked-up one, which the rows and the search show
        // later.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("drive sent", () -> host.callerService.getDriveData().getDriveId() != null
                && !host.callerService.getDriveData().getDriveId().equals(before));
        return host.callerService.getDriveData().getDriveId();
    }

    private static JSONObject drive(String id) {
        // Reads the server's whole state and returns the first drive with this id, failing the
        // test if there is none.
        JSONArray drives = AppHost.control("state", null).optJSONArray("drives");
        for (int i = 0; i < drives.length(); i++) {
            if (id.equals(drives.optJSONObject(i).optString("id"))) {
                return drives.optJSONObject(i);
            }
        }
        throw new AssertionError("no drive " + id);
    }

    private static View row(RecyclerView rows, int position) {
        // Runs pending work first so the row at that position is bound.
        AppHost.idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
