/*
 * Robolectric tests of the card details page and of paying a drive. Each test starts from a
 * registered, logged-in user built with PaymentAccountTest's helpers, except the logged-out test.
 * paymentRequest requests a drive through the caller service, then asks the server over
 * AppHost.control to request payment for it, and waits for PaymentActivity. saveCard posts the
 * card form straight to the URL the WebView loaded, so the server has a card before the PIN
 * payment.
 */
package com.galbevio.callerapp;

import static com.galbevio.callerapp.PaymentAccountTest.PIN;
import static com.galbevio.callerapp.PaymentAccountTest.click;
import static com.galbevio.callerapp.PaymentAccountTest.logIn;
import static com.galbevio.callerapp.PaymentAccountTest.newEmail;
import static com.galbevio.callerapp.PaymentAccountTest.popup;
import static com.galbevio.callerapp.PaymentAccountTest.register;
import static com.galbevio.callerapp.PaymentAccountTest.text;
import static com.galbevio.callerapp.PaymentAccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.galbevio.callerapp.LoginSignup.LoginActivity;
import com.galbevio.callerapp.LoginSignup.PaymentActivity;
import com.galbevio.callerapp.LoginSignup.SuccessMessagePaymentActivity;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The payment card page and paying a drive through iPay when the server asks for the price. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PayDriveTest {

    @Test
    public void cardDetailsLoadTheServersCardPageForTheLoggedInUser() throws Exception {
        AppHost host = new AppHost();
        String email = newEmail();
        MapsMarkerActivity map = logIn(host, register(host.startMapConnected(), email, PIN), PIN);

        String url = cardPage(map);
        // The URL is the failure message, so a wrong page shows in the report.
        assertTrue(url, url.startsWith(AppHost.SERVER + "/card/"));
    }

    @Test
    public void paysTheRequestedPriceWithThePin() throws Exception {
        AppHost host = new AppHost();
        String email = newEmail();
        MapsMarkerActivity map = logIn(host, register(host.startMapConnected(), email, PIN), PIN);
        // Paying with the PIN needs a card stored first; the wrong-PIN test skips this, because
        // its payment is refused before that would matter.
        saveCard(cardPage(map));

        PaymentActivity payment = paymentRequest(host, map, 12.5);
        // The price from the push shows as the double's string, so 12.5 reads "12.5".
        assertEquals("Amount to pay: 12.5", text(payment, R.id.payment_description));
        type(payment, R.id.pin_view_payment, PIN);
        click(payment, R.id.btnPayment);
        AppHost.awaitStarted(map, SuccessMessagePaymentActivity.class);
        JSONObject drive = host.stored("drives");
        assertTrue(drive.getBoolean("paid"));
        // The server's drive record is checked, not just the success screen: it must be marked
        // paid with the exact price, compared with delta 0.
        assertEquals(12.5, drive.getDouble("price"), 0);
    }

    @Test
    public void aWrongPinShowsTheAttemptsOfThePayment() throws Exception {
        AppHost host = new AppHost();
        String email = newEmail();
        MapsMarkerActivity map = logIn(host, register(host.startMapConnected(), email, PIN), PIN);

        PaymentActivity payment = paymentRequest(host, map, 8);
        // Any PIN other than PIN is wrong; the server counts the attempt, and the popup shows it.
        type(payment, R.id.pin_view_payment, "111111");
        click(payment, R.id.btnPayment);
        assertEquals("Wrong PIN", popup("Attempts: 1"));
    }

    @Test
    public void loggedOutCardDetailsAskToLogInAndThePaymentIsRefused() throws Exception {
        AppHost host = new AppHost();
        MapsMarkerActivity map = host.startMapConnected();
        click(map, R.id.btn_action);
        click(map, R.id.cardDetails);
        // While logged out, card details asks to log in; confirming opens LoginActivity.
        AppHost.confirm();
        AppHost.started(map, LoginActivity.class);

        PaymentActivity payment = paymentRequest(host, map, 8);
        type(payment, R.id.pin_view_payment, PIN);
        click(payment, R.id.btnPayment);
        // popup(null) asserts the attempt line is hidden for this refusal.
        assertEquals("You are logged out", popup(null));
    }

    /** Opens card details from the map menu; returns the URL its WebView loads. */
    static String cardPage(MapsMarkerActivity map) {
        click(map, R.id.btn_action);
        click(map, R.id.cardDetails);
        CardDetailsActivity card = AppHost.started(map, CardDetailsActivity.class);
        WebView web = card.findViewById(R.id.ipay_webView);
        // The WebView loads asynchronously, so this waits until the shadow records a URL.
        AppHost.waitFor("card page", () -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The user fills in the card page's form (the server's page, shown in the WebView). */
    static void saveCard(String url) throws Exception {
        // Plain HttpURLConnection from the test JVM: the page is posted to directly instead of
        // typing into the WebView.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // A url-encoded form body, where + stands for a space.
            out.write("holder=Ana+Horvat&cardNumber=4111111111111111".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code completes the request; any status other than 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
    }

    /** A drive requested by the customer, then the server's payment request for it. */
    static PaymentActivity paymentRequest(AppHost host, MapsMarkerActivity map, double price) throws Exception {
        // The remaining arguments are left empty, null or false; only the address and the position
        // are given.
        host.callerService.requestTaxi("Ilica 1", "", new LatLng(45.8131, 15.9775), null, null, false);
        // The drive id arrives asynchronously from the server, and the pay push must name it.
        AppHost.waitFor("drive", () -> host.callerService.getDriveData().getDriveId() != null);
        // price is a double, so 8 is sent as 8.0; the body is built by concatenation.
        AppHost.control("pay", "{\"driveId\":\"" + host.callerService.getDriveData().getDriveId() + "\",\"price\":" + price + "}");
        return AppHost.awaitStarted(map, PaymentActivity.class);
    }
}
