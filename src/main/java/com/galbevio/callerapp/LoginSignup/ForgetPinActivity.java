/*
 * Takes an email address, checks it on the device (not empty, then matching a pattern), and asks
 * the shared connection service to reset the PIN for it. The service answers through
 * setEmailAddress on the RegistrationUser callback. PIN_RESET_SUCCESS moves on to VerifyActivity
 * with the address that was sent. Server errors and unknown addresses show a popup, and a reset
 * failure shows a toast. sentEmail is written just before the request and read when the reply
 * comes. Closing or pressing back returns to LoginActivity.
 */
package com.galbevio.callerapp.LoginSignup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.galbevio.enums.PaymentUserResponseCodes;
import com.galbevio.svc.GalbevioCallerService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPinActivity extends AppCompatActivity {

    /**
     * Context from MapsMarkerActivity, used for the toast and for both activity launches from this
     * screen.
     */
    private Context mapsContext;
    private AppCompatButton btnForgetPin;
    private EditText txtEmail;
    /**
     * Only setEmailAddress reacts, since resetPassword is the only request this screen sends.
     */
    private RegistrationUser registrationUser;
    private ImageView closeForgetPin;
    private Dialog epicDialog;
    private GalbevioCallerService mConnService;
    // The address the last reset was sent for.
    private String sentEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_your_password);

        // Read from MapsMarkerActivity's static fields, so they must be set before this screen
        // opens or the reset request cannot be sent.
        mapsContext= MapsMarkerActivity.context;
        mConnService= MapsMarkerActivity.mConnService;
        btnForgetPin= findViewById(R.id.btnForgetPin);
        txtEmail= findViewById(R.id.txtEmailForget);
        closeForgetPin= findViewById(R.id.closeForgetPin);
        epicDialog= new Dialog(this);
        registrationUser= new RegistrationUser() {
            @Override
            public void setEmailAddress(String data) {
                if (PaymentUserResponseCodes.SERVER_ERROR.name().equals(data)) {
                    showNegativePopup("", getResources().getString(R.string.server_error), getResources().getString(R.string.server_error_desc));
                }
                else if(PaymentUserResponseCodes.PIN_RESET_FAIL.name().equals(data)){
                    // A short toast, unlike the popup used for the other failures, so the user can
                    // retry straight away.
                    Toast.makeText(mapsContext, R.string.PIN_RESET_FAIL, Toast.LENGTH_SHORT).show();
                }else if(PaymentUserResponseCodes.PIN_RESET_SUCCESS.name().equals(data)){
                    // VerifyActivity gets the address the reset was sent for, whatever the field
                    // holds now.
                    Intent intent= new Intent(mapsContext, VerifyActivity.class);
                    intent.putExtra("EMAIL_MESSAGE", sentEmail);
                    startActivity(intent);
                    finish();
                }else if(PaymentUserResponseCodes.UNKNOWN_EMAIL.name().equals(data)){
                // An address that passes the pattern but is not known to the server gets its own
                // popup.
                showNegativePopup("",getResources().getString(R.string.UNKNOWN_EMAIL),getResources().getString(R.string.UNKNOWN_EMAIL_DESC));
            }

            }

            @Override
            public void setPinToUser(String data) {

            }

            @Override
            public void checkEmailAndPin(String data) {

            }

            @Override
            public void checkVerifyPin(String data, String attempt) {

            }

            @Override
            public void isLogin(String data) {

            }

            @Override
            public void isLogout(String data) {

            }

            @Override
            public void changePassword(String data, String attempt) {

            }

            @Override
            public void loginUser(String data, String login_attempt_fail) {

            }
        };
        btnForgetPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means whitespace-only input, for example "   ", becomes "" and gets the
                // empty-data popup.
                String emailLogin = txtEmail.getText().toString().trim();
                if (emailLogin.equals("")) {
                            showNegativePopup("",getResources().getString(R.string.emptyDataForForgetPass),getResources().getString(R.string.emptyDataForForgetPass_desc));
                }else if (!isEmailValid(txtEmail.getText().toString().trim())) {
                    showNegativePopup("",getResources().getString(R.string.mail_is_invalid),getResources().getString(R.string.mail_is_invalid_desc));
                } else {
                // Assigned before resetPassword is called, so the value is in place by the time
                // the success reply arrives.
                sentEmail = txtEmail.getText().toString().trim();
                mConnService.resetPassword(sentEmail,registrationUser);
                }
            }
        });
        closeForgetPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }
    /**
     * Goes to LoginActivity instead of the map screen and finishes this activity.
     */
    private void goBack() {
        getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        Intent intent = new Intent(mapsContext, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack, then super.onKeyDown still applies its default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           goBack();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Static and free of side effects; the pattern is compiled again on each call. A null email
     * would throw in matcher, and the caller shown here always passes trimmed text.
     */
    public  static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

        // CASE_INSENSITIVE lets the [A-Z] ending match lowercase endings such as "com".
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
    /**
     * Same popup logic as the PIN screens: an empty argument hides its view, and a null argument
     * would throw at equals.
     */
    private void showNegativePopup(String attempt,String title, String desc){
        ImageView closePopupNeg;
        TextView attempNeg;
        TextView titleNeg;
        TextView descNeg;
        // Re-inflating on each call gives fresh views, so earlier texts and listeners do not carry
        // over.
        epicDialog.setContentView(R.layout.popup_negative);
          closePopupNeg = epicDialog.findViewById(R.id.closePopupNeg);
          attempNeg = epicDialog.findViewById(R.id.attempNeg);
          titleNeg = epicDialog.findViewById(R.id.titleNeg);
          descNeg = epicDialog.findViewById(R.id.descNeg);
          if(!attempt.equals("")){
              attempNeg.setText(attempt);
              attempNeg.setVisibility(View.VISIBLE);
          }else {
              attempNeg.setVisibility(View.GONE);
          }
        if(!title.equals("")){
            titleNeg.setText(title);
            titleNeg.setVisibility(View.VISIBLE);
        }else {
            titleNeg.setVisibility(View.GONE);
        }
        if(!desc.equals("")){
            descNeg.setText(desc);
            descNeg.setVisibility(View.VISIBLE);
        }else {
            descNeg.setVisibility(View.GONE);
        }

        closePopupNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                epicDialog.dismiss();
            }
        });
        // The transparent window background keeps only the layout's own shape visible.
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();

    }
}
