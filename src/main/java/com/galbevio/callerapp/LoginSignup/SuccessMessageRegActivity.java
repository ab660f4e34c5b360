/*
 * Shows the registration success screen. When the login button is pressed, it passes the email
 * address it was opened with, read from the "EMAIL_MESSAGE" extra, on to LoginActivity. The
 * address is kept in a field through setEmail and getEmail so that the click handler can read it
 * later. The back key instead returns to MapsMarkerActivity without passing the address on.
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

public class SuccessMessageRegActivity extends AppCompatActivity {

    private GalbevioCallerService mConnService;
    private Context context;

    private Button btn_LoginSuccess;

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_message_reg);

        context = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;


        btn_LoginSuccess = findViewById(R.id.btn_LoginSuccess);

        // getStringExtra returns null when the extra is absent, and that null is then passed to
        // LoginActivity unchanged.
        setEmail(getIntent().getStringExtra("EMAIL_MESSAGE"));

        btn_LoginSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
                // Uses the context copied from MapsMarkerActivity, while the back path uses the
                // application context.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("EMAIL_MESSAGE", getEmail());
                startActivity(intent);
                finish();
            }
        });

    }
    private void goBack() {
        getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        Intent intent = new Intent(getApplicationContext(), MapsMarkerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }


}
