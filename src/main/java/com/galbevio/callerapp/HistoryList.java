/*
 * Shows the caller's past and planned drives in a searchable list and turns row actions into
 * dialogs. It takes the map activity context and the service handle from static fields of
 * MapsMarkerActivity and asks that service for the history. The history then arrives as JSON in
 * setHistoryList, which fills the adapter. Row callbacks open call, favorite, rate or cancel
 * dialogs. Results come back through driveRated, onCancelPositiveResponse and onPositiveResponse,
 * which update rows or return to the map.
 */
package com.galbevio.callerapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.adapters.HistoryAdapterCallback;
import com.galbevio.adapters.HistoryRecyclerViewAdapter;
import com.galbevio.callerapp.dialog.CallTaxiDialog;
import com.galbevio.callerapp.dialog.CommonDialogs;
import com.galbevio.callerapp.dialog.FavoriteNewDialog;
import com.galbevio.svc.GalbevioCallerService;
import com.quaremex.taxi.customers.message.client.DriveHistoryItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HistoryList extends AppCompatActivity implements CallTaxiDialog.TaxiCallback, HistoryAdapterCallback {

    private HistoryRecyclerViewAdapter rwAdapter;
    private RecyclerView recyclerView;
    private Context mapsMarkerContext;
    private GalbevioCallerService mConnService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);

        // Both values are copied from static fields of MapsMarkerActivity, so that activity must
        // have set them before this one starts; mConnService is used right away by
        // initRecyclerView.
        mapsMarkerContext = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // The query listener reads rwAdapter only when the text changes, so wiring the search bar
        // before the adapter exists is fine.
        initSearchBar();
        initRecyclerView();

        findViewById(R.id.toolbar_back).setOnClickListener(v -> goBack());

    }

    private void initSearchBar() {

        // Get the toolbar view inside the activity layout
        Toolbar tb = findViewById(R.id.toolbar);
        TextView theTitle = tb.findViewById(R.id.the_title);
        theTitle.setText(getString(R.string.history));

        // Search results
        final SearchView sview = tb.findViewById(R.id.search_bar);
        // IME_ACTION_DONE makes the keyboard show a done action instead of a search action.
        sview.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Returning false lets SearchView run its default close, clearing the query and
        // collapsing, after the title is shown again.
        sview.setOnCloseListener(() -> {

            theTitle.setVisibility(View.VISIBLE);
            return false;
        });

        // The title is hidden while the search field is expanded and restored by the close
        // listener above.
        sview.setOnSearchClickListener(v -> theTitle.setVisibility(View.GONE));

        sview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true consumes the submit, because filtering already happens on each
                // text change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                newText = newText.toLowerCase();

                ArrayList<DriveHistoryItem> filtered = new ArrayList<>();

                // Filtering always starts from the adapter's full list, not the last result, so
                // deleting characters widens the match again. An empty query keeps every item,
                // since any string contains the empty string, and a null address counts as empty.
                // Example: typing "Main" becomes "main" and keeps an item whose address is "12
                // MAIN St".
                for (DriveHistoryItem item : rwAdapter.getDriveHistory()) {
                    String address = item.getAddress() != null ? item.getAddress().toLowerCase() : "";
                    if (address.contains(newText))
                        filtered.add(item);
                }
                rwAdapter.filterResult(filtered);

                return false;
            }
        });
    }


    private void goBack() {
        // The AppTheme style is forced onto the application context's theme before the back action
        // closes this activity.
        Context ctx = getApplicationContext();
        ctx.getTheme().applyStyle(R.style.AppTheme, true);
        onBackPressed();
    }

    /**
     * The history list init method
     */
    private void initRecyclerView() {

        recyclerView = findViewById(R.id.history_recycler_view);

        if (recyclerView != null) {
            Context context = recyclerView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter starts with an empty list and is filled later through setHistory.
            rwAdapter = new HistoryRecyclerViewAdapter(new ArrayList<>(),
                    getApplicationContext(),this);
            recyclerView.setAdapter(rwAdapter);
        }
        // The history is requested only after the adapter is built, because the reply is written
        // into rwAdapter.
        mConnService.getHistoryList(this);
    }

    public void setHistory(ArrayList<DriveHistoryItem> driveHistory) {
        rwAdapter.setHistory(driveHistory);
    }

    @Override
    public void callTaxi(DriveHistoryItem driveHistoryItem) {
        // A new call is offered only while MapsMarkerActivity reports no drive in progress;
        // otherwise a short toast is shown. The dialog is built on the map activity and gets the
        // item's address and coordinates.
        if (!((MapsMarkerActivity)mapsMarkerContext).isDriveInProgress()) {
            CallTaxiDialog taxiDialog = new CallTaxiDialog(((MapsMarkerActivity) mapsMarkerContext), driveHistoryItem.getAddress(), null, new LatLng(driveHistoryItem.getLatitude(), driveHistoryItem.getLongitude()), this);
            taxiDialog.show(getSupportFragmentManager(), "request_dialog");
        } else{
            Toast.makeText(this,getString(R.string.drive_runnning), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setHistoryList(String list) {
        // TypeToken keeps the generic element type, which Gson needs to build DriveHistoryItem
        // objects rather than untyped maps.
        Type type = new TypeToken<ArrayList<DriveHistoryItem>>(){}.getType();
        Gson gson = new Gson();
        ArrayList<DriveHistoryItem> driveHistory = gson.fromJson(list, type);
        setHistory(driveHistory);
    }

    @Override
    public void cancelPlanedRequest(String requestID) {
        // This activity is passed twice, as the dialog host and as the callback target.
        CommonDialogs.buildAlertDialogCancelRequest(this, mConnService, requestID, this);
    }

    @Override
    public void saveToFavorites(DriveHistoryItem driveHistoryItem) {
        // The favorite dialog is prefilled with the history item's address and coordinates.
        FavoriteNewDialog newFavoriteDialog =
                new FavoriteNewDialog((MapsMarkerActivity) mapsMarkerContext, this, driveHistoryItem.getAddress(), new LatLng(driveHistoryItem.getLatitude(), driveHistoryItem.getLongitude()));
        newFavoriteDialog.show(getSupportFragmentManager(), "request_dialog");
    }

    @Override
    public void rateDrive(String driveId) {

        CommonDialogs.dialogRateMe(this, mConnService, driveId, this);
    }

    @Override
    public void driveRated(String driveId, int ratingValue) {
        // Only the items currently shown are updated, and every one whose id matches gets the new
        // rating. Passing the same filtered list back to filterResult makes the adapter redraw the
        // rows.
        for (DriveHistoryItem item : rwAdapter.getFilteredDriveHistory()) {
            if (item.getId().equals(driveId)) {
                item.setRating(ratingValue);
            }
        }
        rwAdapter.filterResult(rwAdapter.getFilteredDriveHistory());
    }

    @Override
    public  void onCancelPositiveResponse(String requestID)
    {
        // A negative position means the request id is not in the adapter, and nothing changes.
        // Otherwise the row's cancel button stays visible but is dimmed to 65% opacity and stops
        // taking clicks.
        int pos = rwAdapter.getItemPosition(requestID);
        if (pos >= 0) {
            View view = recyclerView.findViewHolderForAdapterPosition(pos).itemView;
            FloatingActionButton button = view.findViewById(R.id.btn_cancel_request);
            button.setClickable(false);
            button.setAlpha(0.65f);
        }
    }

    /**
     * After a confirmed request, the map activity is marked open and its floating button is
     * animated before this screen closes through goBack.
     */
    @Override
    public void onPositiveResponse() {
        ((MapsMarkerActivity) mapsMarkerContext).setOpen(true);
        ((MapsMarkerActivity) mapsMarkerContext).animateFab();
        goBack();
    }

    @Override
    public Activity getActivity() {
        // Hands callers the hosting Activity, which is this screen itself.
        return this;
    }
}
