/*
 * Shows the drive history in the hotel layout, without search, and adds a toolbar refresh that
 * asks the shared service for the list again. The context and service come from
 * MapsMarkerActivity's static fields, and JSON delivered to setHistoryList fills the adapter. Of
 * the row actions, only cancelling a planned request does anything here. Leaving by the toolbar or
 * the hardware back key runs goBack, which also turns the map activity's screen saver on and
 * stamps the time. The keep-screen-on flag is added on both pause and resume.
 */
package com.galbevio.callerapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.adapters.HistoryAdapterCallback;
import com.galbevio.adapters.HotelHistoryRecyclerViewAdapter;
import com.galbevio.callerapp.dialog.CallTaxiDialog;
import com.galbevio.callerapp.dialog.CommonDialogs;
import com.galbevio.svc.GalbevioCallerService;
import com.quaremex.taxi.customers.message.client.DriveHistoryItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HotelHistoryList extends AppCompatActivity implements CallTaxiDialog.TaxiCallback, HistoryAdapterCallback {

    private HotelHistoryRecyclerViewAdapter rwAdapter;
    private RecyclerView recyclerView;
    private Context mapsMarkerContext;
    private GalbevioCallerService mConnService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_history_list);

        // Both values are copied from static fields of MapsMarkerActivity, so that activity must
        // have set them first; mConnService is used in initRecyclerView and by the refresh button.
        mapsMarkerContext = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();


        Toolbar tb = findViewById(R.id.toolbar_hotel);
        TextView theTitle = tb.findViewById(R.id.the_title);
        theTitle.setText(getString(R.string.history));

        tb.findViewById(R.id.toolbar_back).setOnClickListener(v -> goBack());
        // Refresh repeats the same request with this activity as target, and the reply replaces
        // the whole list in setHistoryList.
        tb.findViewById(R.id.btn_refresh).setOnClickListener(view -> mConnService.getHistoryList(this));
        initRecyclerView();

    }

    private void goBack() {
        Context ctx = getApplicationContext();
        // The AppTheme style is forced onto the application context's theme before the back action
        // closes this activity.
        ctx.getTheme().applyStyle(R.style.AppTheme, true);
        onBackPressed();

        // The screen-saver stamp runs after onBackPressed, as this activity finishes, so the map
        // activity's idle timing starts from the moment of leaving.
        setScreenSaverTime();
    }

    /**
     * The history list init method
     */
    private void initRecyclerView() {

        recyclerView = findViewById(R.id.history_recycler_view);

        if (recyclerView != null) {
            Context context = recyclerView.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            rwAdapter = new HotelHistoryRecyclerViewAdapter(new ArrayList<>(),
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

    }

    @Override
    public void rateDrive(String driveId) {

    }

    @Override
    public void driveRated(String driveId, int ratingValue) {

    }

    @Override
    public void callTaxi(DriveHistoryItem driveHistoryItem) {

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
     * animated before goBack closes this screen and stamps the screen-saver time.
     */
    @Override
    public void onPositiveResponse() {
        ((MapsMarkerActivity) mapsMarkerContext).setOpen(true);
        ((MapsMarkerActivity) mapsMarkerContext).animateFab();
        goBack();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * Turns the map activity's screen saver on and records System.currentTimeMillis as its
     * screen-saver date.
     */
    private void setScreenSaverTime(){
        ((MapsMarkerActivity)mapsMarkerContext).setTurnOnScreenSaver(true);
        ((MapsMarkerActivity)mapsMarkerContext).setScreenSaverDate(System.currentTimeMillis());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also goes through goBack, so the theme and screen-saver stamp are
        // applied on every exit. goBack already calls onBackPressed, so the key is consumed here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keep-screen-on flag is added here and in onResume and is never cleared in this
        // class, so the window stays awake across pause and resume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
