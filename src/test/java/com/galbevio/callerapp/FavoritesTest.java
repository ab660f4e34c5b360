/*
 * Robolectric test of favourite places from adding to ordering. Two favourites are added through
 * the map's menu, the second after the pickup marker is dragged north. FavoriteList then shows
 * both, filters them by search, deletes one by swipe after a confirmation and orders a drive from
 * the one left. Each step is checked against the server's stored customer through favourites,
 * while addFavourite and text hide the dialog and row lookups.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.adapters.FavoriteRecyclerViewAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FavoritesTest {

    private final AppHost host = new AppHost();

    @Test
    public void addTwoFromTheMapMenuListSearchSwipeRemoveAfterConfirmAndOrderFromOne() throws Exception {
        MapsMarkerActivity map = host.startMapConnected();
        host.fix(45.8131, 15.9775);
        // btn_action opens the menu that holds the new-favourite and favourites entries.
        AppHost.tap(map.findViewById(R.id.btn_action));
        addFavourite(map, "Home");
        GoogleMap googleMap = AppHost.googleMap(map);
        // 0.0005° north, about 56 m, gives the second favourite a different looked-up address,
        // 45.81360.
        googleMap.dragMarker(googleMap.getMarkers().get(0), new LatLng(45.8136, 15.9775));
        addFavourite(map, "Work");

        AppHost.tap(map.findViewById(R.id.txt_MyFavorites));
        FavoriteList list = AppHost.started(map, FavoriteList.class);
        RecyclerView rows = list.findViewById(R.id.favorite_recycler_view);
        AppHost.waitFor("favourites", () -> rows.getAdapter().getItemCount() == 2);
        // Each row shows the looked-up address as name and the typed label as comment, in the
        // order added.
        assertEquals("45.81310° N, 15.97750° E", text(rows, 0, R.id.name));
        assertEquals("Home", text(rows, 0, R.id.comment));
        assertEquals("45.81360° N, 15.97750° E", text(rows, 1, R.id.name));
        assertEquals("Work", text(rows, 1, R.id.comment));

        ((SearchView) list.findViewById(R.id.search_bar)).setQuery("work", false);
        AppHost.idle();
        // The lower-case query "work" leaves only the "Work" row.
        assertEquals(1, rows.getAdapter().getItemCount());
        // The swipe goes straight to the list's ItemTouchHelper callback rather than through a
        // gesture.
        list.itemTouchHelperCallback.onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is deleted on the server until the dialog is confirmed.
        assertEquals(2, favourites().length());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the adapter's own list, filled again from the server after the deletion.
        AppHost.waitFor("list fetched again", () -> ((FavoriteRecyclerViewAdapter) rows.getAdapter()).getFavoriteListItems().size() == 1);
        assertEquals("Favourite deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals("Home", favourites().getJSONObject(0).getString("comment"));
        assertEquals(1, favourites().length());
        assertEquals("Home", text(rows, 0, R.id.comment));

        AppHost.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.start_drive));
        // The row's start-drive button brings up the call dialog in the list; OK orders from the
        // favourite's address and comment and closes the list.
        AppHost.requestDialog(list).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("drive sent", () -> host.callerService.getDriveData().getDriveId() != null);
        JSONObject drive = host.stored("drives");
        assertEquals("45.81310° N, 15.97750° E", drive.getString("address"));
        assertEquals("Home", drive.getString("comment"));
        assertEquals(45.8131, drive.getDouble("latitude"), 1e-6);
        assertTrue(list.isFinishing());
    }

    /** The menu's new-favourite entry at the marker: the looked-up address, a comment, OK. */
    private static void addFavourite(MapsMarkerActivity map, String comment) {
        AppHost.tap(map.findViewById(R.id.txtNewFavorite));
        AlertDialog dialog = AppHost.requestDialog(map);
        ((TextInputLayout) dialog.findViewById(R.id.com_for_central_favorit)).getEditText().setText(comment);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is waited for and then reset, so the next addFavourite can't pass on this one.
        AppHost.waitFor("favourite saved", () -> "Favourite saved.".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private JSONArray favourites() throws Exception {
        return host.stored("customers").getJSONArray("favorites");
    }

    private static String text(RecyclerView rows, int position, int id) {
        // Runs pending work first so the RecyclerView has bound its rows.
        AppHost.idle();
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
