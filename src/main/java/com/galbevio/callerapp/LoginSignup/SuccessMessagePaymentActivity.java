/*
 * Shows the payment success screen, looks up its title and description text views, and sends the
 * user back to MapsMarkerActivity from either the home button or the back key. Each route applies
 * AppTheme to the application context's theme, starts the map screen and finishes this activity so
 * that it leaves the back stack. The service and context references are read from
 * MapsMarkerActivity's static fields on creation.
 */
package com.galbevio.callerapp.LoginSignup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.galbevio.svc.GalbevioCallerService;

public class SuccessMessagePaymentActivity extends AppCompatActivity {

    private GalbevioCallerService mConnService;
    private Context context;

    private Button btn_homeMain, btn_login;
    private TextView txtTitle;
    private TextView txtDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_message_payment);

        context = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;


        btn_homeMain = findViewById(R.id.btn_homeMain);
        txtTitle = findViewById(R.id.success_message_title_payment);
        txtDesc = findViewById(R.id.success_message_description_payment);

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
     * Repeats the home button's steps so that the back key leads to the same map screen.
     */
    private void goBack() {
        getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        Intent intent = new Intent(getApplicationContext(), MapsMarkerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After goBack has started the map screen, the event still reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
