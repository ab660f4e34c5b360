/*
 * Robolectric tests of the payment account: registration, login and logout, a forgotten PIN and a
 * changed PIN, each checked against the test server's state. The static helpers walk the screens
 * as a user would: click performs a click and idles the main looper, type only sets text, and
 * awaitStarted or started return the next activity. Tokens, accounts and sessions are read back
 * from the server through AppHost.control, and PayDriveTest reuses these helpers.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.galbevio.callerapp.LoginSignup.ChangePinActivity;
import com.galbevio.callerapp.LoginSignup.ForgetPinActivity;
import com.galbevio.callerapp.LoginSignup.LoginActivity;
import com.galbevio.callerapp.LoginSignup.NewPinActivity;
import com.galbevio.callerapp.LoginSignup.RegistrationActivity;
import com.galbevio.callerapp.LoginSignup.SuccessMessageActivity;
import com.galbevio.callerapp.LoginSignup.SuccessMessageRegActivity;
import com.galbevio.callerapp.LoginSignup.VerifyActivity;
import com.galbevio.util.PreferencesUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** The payment account (iPay, manifest ipay 1): register, log in and out, forgotten and changed PIN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PaymentAccountTest {
    /**
     * Six digits, as typed into the PIN views; it serves both for registering and for logging in.
     */
    static final String PIN = "246810";

    @Test
    public void registersFromTheMapMenuAndEndsOnLoginWithTheEmail() throws Exception {
        AppHost host = new AppHost();
        String email = newEmail();
        LoginActivity login = register(host.startMapConnected(), email, PIN);

        assertEquals(email, text(login, R.id.txtEmailLogin));
        // The PIN is read from the server's account record, not from the app.
        assertEquals(PIN, account(email).getString("pin"));
    }

    @Test
    public void registrationRejectsAnInvalidEmailAWrongTokenAndPinsThatDiffer() {
        AppHost host = new AppHost();
        String email = newEmail();
        LoginActivity login = openLogin(host.startMapConnected());
        click(login, R.id.txtCreateAccount);
        RegistrationActivity reg = AppHost.started(login, RegistrationActivity.class);
        // No top-level domain, so the app rejects it before going on to verification.
        type(reg, R.id.txtEmailReg, "ana@taxi");
        click(reg, R.id.btnRegistrationEmail);
        assertEquals("Invalid e-mail", popup(null));

        type(reg, R.id.txtEmailReg, email);
        click(reg, R.id.btnRegistrationEmail);
        VerifyActivity verify = AppHost.awaitStarted(reg, VerifyActivity.class);
        String token = token(email);
        // Chosen to always differ from the real token: "111111" when the token is "000000",
        // otherwise "000000".
        type(verify, R.id.pin_viewVerify, token.equals("000000") ? "111111" : "000000");
        click(verify, R.id.btnVerifyPin);
        // A failed verification counts one attempt; the next typing of the right token still
        // passes.
        assertEquals("Verification failed", popup("Attempts: 1"));

        type(verify, R.id.pin_viewVerify, token);
        click(verify, R.id.btnVerifyPin);
        // Confirms the dialog shown after verification, which leads on to NewPinActivity.
        AppHost.confirm();
        NewPinActivity newPin = AppHost.started(verify, NewPinActivity.class);
        type(newPin, R.id.newpin, PIN);
        // Differs from PIN, so the confirm field does not match.
        type(newPin, R.id.newpin_Confirm, "135790");
        click(newPin, R.id.btnNewVerifyPin);
        assertEquals("PINs do not match", popup(null));
    }

    @Test
    public void logsInFromTheMapMenuAndLogsOutThere() throws Exception {
        AppHost host = new AppHost();
        String email = newEmail();
        MapsMarkerActivity map = logIn(host, register(host.startMapConnected(), email, PIN), PIN);
        assertEquals("Log out", text(map, R.id.btnLogin));
        // The session key is the company id resource and the device id joined by "/"; it is gone
        // again after logout.
        assertTrue(sessions().has(host.app.getString(R.string.company_id) + "/" + host.deviceId));

        click(map, R.id.btn_action);
        click(map, R.id.btnLogin);
        AppHost.confirm();
        // The menu entry's text changes only after the logout reply, so it is polled.
        AppHost.waitFor("the entry to read Log in", () -> "Log in".equals(text(map, R.id.btnLogin)));
        assertFalse(sessions().has(host.app.getString(R.string.company_id) + "/" + host.deviceId));
    }

    @Test
    public void loginShowsTheAttemptsOfAWrongPinAndAnUnknownEmail() throws Exception {
        AppHost host = new AppHost();
        String email = newEmail();
        LoginActivity login = register(host.startMapConnected(), email, PIN);
        // The registered email is still filled in, so only the PIN is wrong and the attempt
        // counter shows.
        type(login, R.id.pin_view, "999999");
        click(login, R.id.btnLogInToSystem);
        assertEquals("Login failed", popup("Attempts: 1"));

        // A fresh random email has no account, and this error shows no attempt line.
        type(login, R.id.txtEmailLogin, newEmail());
        type(login, R.id.pin_view, PIN);
        click(login, R.id.btnLogInToSystem);
        assertEquals("Unknown e-mail", popup(null));
    }

    @Test
    public void forgottenPinIsSetAgainThroughTheEmailedToken() throws Exception {
        AppHost host = new AppHost();
        String email = newEmail();
        LoginActivity login = register(host.startMapConnected(), email, PIN);
        click(login, R.id.txtForgetPass);
        ForgetPinActivity forget = AppHost.started(login, ForgetPinActivity.class);
        type(forget, R.id.txtEmailForget, email);
        click(forget, R.id.btnForgetPin);
        // The same token-and-PIN flow as registration, now replacing the stored PIN.
        setPin(AppHost.awaitStarted(forget, VerifyActivity.class), email, "975310");

        assertEquals("975310", account(email).getString("pin"));
    }

    @Test
    public void changesThePinOfTheLoggedInUser() throws Exception {
        AppHost host = new AppHost();
        String email = newEmail();
        logIn(host, register(host.startMapConnected(), email, PIN), PIN);

        // Built directly rather than reached through menus; it works on the user that logIn left
        // logged in.
        ChangePinActivity change = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        type(change, R.id.pin_view_old, PIN);
        type(change, R.id.pin_view_new, "864200");
        type(change, R.id.pin_view_Confirm, "864200");
        click(change, R.id.btnChangePin);
        AppHost.awaitStarted(change, SuccessMessageActivity.class);
        // Changing the PIN logs the user out locally and ends the server session.
        AppHost.waitFor("logged out", () -> !PreferencesUtils.getUserIsLogged(host.app));

        assertEquals("864200", account(email).getString("pin"));
        assertFalse(sessions().has(host.app.getString(R.string.company_id) + "/" + host.deviceId));
    }

    // ------------------------------------------------------------------ the user's steps

    /** The map menu's login entry, while logged out. */
    static LoginActivity openLogin(MapsMarkerActivity map) {
        click(map, R.id.btn_action);
        click(map, R.id.btnLogin);
        return AppHost.started(map, LoginActivity.class);
    }

    /** Registers from the map menu's login entry up to the login screen the success screen opens. */
    static LoginActivity register(MapsMarkerActivity map, String email, String pin) {
        // The map is passed to started here, not the login screen that was clicked.
        click(openLogin(map), R.id.txtCreateAccount);
        RegistrationActivity reg = AppHost.started(map, RegistrationActivity.class);
        type(reg, R.id.txtEmailReg, email);
        click(reg, R.id.btnRegistrationEmail);
        // The verification screen opens only after the server replies, hence awaitStarted rather
        // than started.
        SuccessMessageRegActivity success = setPin(AppHost.awaitStarted(reg, VerifyActivity.class), email, pin);
        click(success, R.id.btn_LoginSuccess);
        return AppHost.started(success, LoginActivity.class);
    }

    /** Types the e-mailed token, confirms, and sets the PIN twice. */
    static SuccessMessageRegActivity setPin(VerifyActivity verify, String email, String pin) {
        type(verify, R.id.pin_viewVerify, token(email));
        click(verify, R.id.btnVerifyPin);
        AppHost.confirm();
        NewPinActivity newPin = AppHost.started(verify, NewPinActivity.class);
        type(newPin, R.id.newpin, pin);
        type(newPin, R.id.newpin_Confirm, pin);
        click(newPin, R.id.btnNewVerifyPin);
        return AppHost.awaitStarted(newPin, SuccessMessageRegActivity.class);
    }

    /** Logs in on the login screen (e-mail filled in); returns the map screen login opens, once its new socket is up. */
    static MapsMarkerActivity logIn(AppHost host, LoginActivity login, String pin) {
        // Read before logging in; the wait below ends once login has stored a different token and
        // the socket is connected again.
        String token = PreferencesUtils.getToken(host.app);
        type(login, R.id.pin_view, pin);
        click(login, R.id.btnLogInToSystem);
        MapsMarkerActivity map = AppHost.awaitStarted(login, MapsMarkerActivity.class);
        AppHost.waitFor("the new map's socket", () -> !token.equals(PreferencesUtils.getToken(host.app))
                && host.callerService.isSocketConnected());
        return map;
    }

    static String newEmail() {
        // Eight hex characters of a random UUID keep each test's account new on a shared server.
        return "ana." + UUID.randomUUID().toString().substring(0, 8) + "@mail.example.online";
    }

    /** The token in the last e-mail the server sent to this address. */
    static String token(String email) {
        // optString returns "" when the reply has no token, and then the verify step fails.
        return AppHost.control("mail?email=" + email, null).optString("token");
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets handlers posted by the click run before the next step.
        AppHost.idle();
    }

    /**
     * Sets text only, with no idle; the following click does the idling.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the negative popup, checks its attempt line (null: hidden) and returns its title. */
    static String popup(String attempt) {
        // Requires titleNeg to be present, so that only the negative popup matches, and isShowing,
        // so that a popup already dismissed is not matched again.
        AppHost.waitFor("popup", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.titleNeg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView attemptView = dialog.findViewById(R.id.attempNeg);
        // A hidden attempt line counts as null, so popup(null) asserts that it is not shown.
        assertEquals(attempt, attemptView.getVisibility() == TextView.VISIBLE ? attemptView.getText().toString() : null);
        String title = ((TextView) dialog.findViewById(R.id.titleNeg)).getText().toString();
        // Dismissing makes isShowing false, which keeps the next popup call from returning this
        // same dialog.
        dialog.dismiss();
        return title;
    }

    static JSONObject account(String email) throws Exception {
        JSONArray accounts = AppHost.control("state", null).getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            // Linear search of the server's accounts array by email; the first match is returned.
            if (email.equals(accounts.getJSONObject(i).getString("email"))) {
                return accounts.getJSONObject(i);
            }
        }
        // Fails the calling test when no account with this email exists.
        throw new AssertionError("no account " + email);
    }

    static JSONObject sessions() throws Exception {
        return AppHost.control("state", null).getJSONObject("sessions");
    }
}
