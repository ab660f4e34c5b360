/*
 * Shows a success screen whose home button, like the back key, returns to MapsMarkerActivity. Both
 * paths apply AppTheme to the application context's theme, start the map screen with the
 * application context and finish this activity, so it does not stay on the back stack. The service
 * and context are copied from MapsMarkerActivity's static fields when the screen is created.
 */
package com.galbevio.callerapp.LoginSignup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.galbevio.svc.GalbevioCallerService;

public class SuccessMessageActivity extends AppCompatActivity {

    private GalbevioCallerService mConnService;
    private Context context;
    private Button btn_homeMain, btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_message);

        context = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;



        btn_homeMain = findViewById(R.id.btn_homeMain);


        btn_homeMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
                Intent intent = new Intent(getApplicationContext(), MapsMarkerActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }
    /**
     * Repeats the home button's steps so that the back key leads to the same place.
     */
    private void goBack() {
        getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        Intent intent = new Intent(getApplicationContext(), MapsMarkerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After goBack has started the map screen, the key event still goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
