/*
 * Signs a user in with an email and a six-character PIN and turns the server's answer into UI.
 * onCreate wires the views, prefills the email from the EMAIL_MESSAGE extra, and builds a
 * RegistrationUser callback whose loginUser method is the only one with a body. The login button
 * checks the input and hands email, callback and PIN to the shared service, which reports the
 * result through that callback. Each result code maps to a popup, a PIN-reset prompt, or to
 * storing the email and logged-in flag and returning to the map screen. Context and service come
 * from static fields of MapsMarkerActivity, so that screen must have set them before this one
 * opens.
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
import com.galbevio.util.PreferencesUtils;
import com.chaos.view.PinView;
import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.MaterialDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends AppCompatActivity {
    private ImageView btnCloseLogin;
    private AppCompatButton btnLogInToSystem;
    private TextView txtCreateAccount, txtForgetPass;
    private PinView pinView;
    private EditText txtEmailLogin;
    private Context context;
    /**
     * Shared service read from MapsMarkerActivity in onCreate; every login request from this
     * screen goes through it.
     */
    private GalbevioCallerService mConnService;
    /**
     * Callback passed to the service with each login request; its loginUser method maps the
     * response code to UI.
     */
    private RegistrationUser registrationUser;
    /**
     * One Dialog reused by every popup; each show call replaces its content view, so a later popup
     * replaces an earlier one's content.
     */
    private Dialog epicDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_main);

        // Context from the MapsMarkerActivity static, not this activity; the intents in the click
        // handlers below are built with it.
        context = MapsMarkerActivity.context;
        mConnService = MapsMarkerActivity.mConnService;
        txtCreateAccount = findViewById(R.id.txtCreateAccount);
        txtForgetPass = findViewById(R.id.txtForgetPass);
        btnLogInToSystem = findViewById(R.id.btnLogInToSystem);
        btnCloseLogin = findViewById(R.id.closeLogin);
        pinView = findViewById(R.id.pin_view);
        txtEmailLogin = findViewById(R.id.txtEmailLogin);
        epicDialog = new Dialog(this);

        Intent intent = getIntent();
        // Prefills only when the extra exists; without it the field keeps its layout default.
        if(intent.getStringExtra("EMAIL_MESSAGE")!=null){
            txtEmailLogin.setText(intent.getStringExtra("EMAIL_MESSAGE"));
        }

        txtCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RegistrationActivity.class);
                startActivity(intent);
                // Each navigation handler finishes this activity after starting the next screen,
                // so this screen leaves the back stack.
                finish();
            }
        });

        txtForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ForgetPinActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btnCloseLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        // Only loginUser reacts; the other methods stay empty because this screen only sends
        // loginUser requests.
        registrationUser = new RegistrationUser() {
            @Override
            public void setEmailAddress(String email) {
            }

            @Override
            public void changePassword(String email, String pin) {
            }

            @Override
            public void setPinToUser(String responseCode) {
            }

            @Override
            public void checkEmailAndPin(String email) {
            }

            @Override
            public void loginUser(String responseCode, String attempt) {
                // Codes are compared by enum name against the string from the service; an unknown
                // code or null matches no branch and nothing is shown.
                if (PaymentUserResponseCodes.SERVER_ERROR.name().equals(responseCode)) {
                    showNegativePopup("", getResources().getString(R.string.server_error), getResources().getString(R.string.server_error_desc));
                } else if (PaymentUserResponseCodes.LOGIN_ATTEMPT_FAIL.name().equals(responseCode)) {
                    // The attempt value fills the PIN_ATTEMPT format string and fills the extra
                    // top line of the negative popup.
                    String message = getString(R.string.PIN_ATTEMPT, attempt);
                    showNegativePopup(message, getResources().getString(R.string.loginFailedTitle), getResources().getString(R.string.loginFailedDesc));
                } else if (PaymentUserResponseCodes.LOGIN_SUCCESS.name().equals(responseCode)) {
                    Toast.makeText(context, R.string.LOGIN_SUCCESS, Toast.LENGTH_SHORT).show();
                    //store email of user
                    PreferencesUtils.storeEmailLoggedUser(context, txtEmailLogin.getText().toString().trim());
                    // goBack starts the map screen and calls finish, but the method keeps running,
                    // so the logged-in flag below is still written.
                    goBack();
                    PreferencesUtils.storeUserIsLogged(getApplicationContext(), true);
                } else if (PaymentUserResponseCodes.UNKNOWN_EMAIL.name().equals(responseCode)) {
                    showNegativePopup("", getResources().getString(R.string.UNKNOWN_EMAIL), getResources().getString(R.string.UNKNOWN_EMAIL_DESC));
                } else if (PaymentUserResponseCodes.PIN_INVALID.name().equals(responseCode)) {
                    // An invalid PIN gets a two-button dialog rather than a plain popup, so the
                    // user can go straight to the reset flow.
                    buildAlertDialogInvlaidPin();
                }
            }

            @Override
            public void isLogin(String responseCode) {
            }

            @Override
            public void isLogout(String responseCode) {

            }



            @Override
            public void checkVerifyPin(String email, String pin) {
            }
        };

        btnLogInToSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: blank trimmed email or a PIN not exactly 6 characters
                // first, then email format; e.g. a 5-digit PIN shows the empty-data popup even
                // when the email is also malformed.
                if (txtEmailLogin.getText().toString().trim().equals("") ||
                        pinView.getText().toString().length() != 6) {
                    showNegativePopup("", getResources().getString(R.string.emptyDataForLogin), getResources().getString(R.string.emptyDataForLogin_desc));
                } else if (!isEmailValid(txtEmailLogin.getText().toString().trim())) {
                    showNegativePopup("", getResources().getString(R.string.mail_is_invalid), getResources().getString(R.string.mail_is_invalid_desc));

                } else {
                    // The trimmed email and the untrimmed PIN go to the service with the callback;
                    // the outcome is reported through registrationUser.loginUser.
                    mConnService.loginUser(txtEmailLogin.getText().toString().trim(),
                            registrationUser,
                            pinView.getText().toString());
                }
            }
        });

    }

    /**
     * Non-cancelable, so the user must pick a button: reset reapplies the app theme, opens
     * ForgetPinActivity and finishes this screen, while cancel only dismisses and keeps the
     * entered data.
     */
    private void buildAlertDialogInvlaidPin() {
        new MaterialDialog.Builder(this)
                .setTitle(getString(R.string.invladiPinTitle))
                .setMessage(getString(R.string.descPinInvlaid))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.btnResetPinOK), R.drawable.ic_baseline_check_circle_24, new AbstractDialog.OnClickListener() {

                    @Override
                    public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
                        LoginActivity.this.getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
                        Intent intent = new Intent(context, ForgetPinActivity.class);
                        startActivity(intent);
                        finish();
                        dialogInterface.dismiss();
                    }

                })
                .setNegativeButton(getString(R.string.btnCancelDialogExit), R.drawable.ic_baseline_cancel_24, new AbstractDialog.OnClickListener() {
                    @Override
                    public void onClick(dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Returns to the map screen by starting MapsMarkerActivity from the application context and
     * finishing this one; used by the close button, the back key and a successful login.
     */
    private void goBack() {
        LoginActivity.this.getApplicationContext().getTheme().applyStyle(R.style.AppTheme, true);
        startActivity(new Intent(getApplicationContext(), MapsMarkerActivity.class));
        finish();
    }

    public static boolean isEmailValid(String email) {
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the map screen through goBack, and the event is then still passed to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a popup with a positive title and description.
     */
    private void showPostivePopup(String title, String desc) {
        // Views are looked up after setContentView because each call inflates the layout afresh
        // into the shared dialog.
        epicDialog.setContentView(R.layout.popup_positive);
        ImageView closeimg = epicDialog.findViewById(R.id.closePositiv);
        TextView titlePopup = epicDialog.findViewById(R.id.titlePositiv);
        TextView descPopup = epicDialog.findViewById(R.id.descPositiv);

        titlePopup.setText(title);
        descPopup.setText(desc);

        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                epicDialog.dismiss();
            }
        });
        // A transparent window background leaves only the layout's own drawing visible.
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();
    }

    /**
     * Shows a popup with a negative message; empty parts are hidden.
     */
    private void showNegativePopup(String attempt, String title, String desc) {
        // Each argument is compared with equals, so none may be null; an empty one hides its view
        // with GONE so it takes no space, e.g. only the failed-login case passes attempt text, all
        // other callers pass "" and show title and description only.
        epicDialog.setContentView(R.layout.popup_negative);
        ImageView closeimg = epicDialog.findViewById(R.id.closePopupNeg);
        TextView attemptPopup = epicDialog.findViewById(R.id.attempNeg);
        TextView titlePopup = epicDialog.findViewById(R.id.titleNeg);
        TextView descPopup = epicDialog.findViewById(R.id.descNeg);

        if (!attempt.equals("")) {
            attemptPopup.setText(attempt);
            attemptPopup.setVisibility(View.VISIBLE);
        } else {
            attemptPopup.setVisibility(View.GONE);
        }

        if (!title.equals("")) {
            titlePopup.setText(title);
            titlePopup.setVisibility(View.VISIBLE);
        } else {
            titlePopup.setVisibility(View.GONE);
        }

        if (!desc.equals("")) {
            descPopup.setText(desc);
            descPopup.setVisibility(View.VISIBLE);
        } else {
            descPopup.setVisibility(View.GONE);
        }

        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                epicDialog.dismiss();
            }
        });
        epicDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        epicDialog.show();
    }

}
