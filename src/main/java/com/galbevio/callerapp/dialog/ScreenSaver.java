package com.galbevio.callerapp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;

/**
 * Idle screen of the hotel variant, started by the map's screen-saver timer. Any touch, key or
 * back closes it and restarts the map's screen-saver countdown from now.
 */
public class ScreenSaver extends AppCompatActivity {

    private Context mapsMarkerContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_saver);

        // The map published itself just before starting this screen.
        mapsMarkerContext = MapsMarkerActivity.context;
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Called for every touch and key the screen gets, back included.
     */
    @Override
    public void onUserInteraction() {
        close();
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        if (isFinishing()) {
            return;
        }
        setScreenSaverTime();
        finish();
    }

    private void setScreenSaverTime() {
        ((MapsMarkerActivity) mapsMarkerContext).setTurnOnScreenSaver(true);
        ((MapsMarkerActivity) mapsMarkerContext).setScreenSaverDate(System.currentTimeMillis());
    }
}
