/*
 * Robolectric test of choosing a taxi company when the app's metadata sets multiCompany. The map
 * starts connected with the new-drive and action buttons gone, and the first location fix brings
 * up ChooseTaxiCompany. Saving the second row there registers the customer again under company 2,
 * with a new id, token and socket. Each choice runs the same steps: chooser waits for the company
 * list, pick taps a row in its drop-down, then the save button is clicked.
 */
package com.galbevio.callerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.galbevio.choosecompany.ChooseTaxiCompany;
import com.galbevio.util.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ChooseCompanyTest {

    @Test
    public void firstFixOpensTheChooserAndChoosingSwitchesTheCompany() throws Exception {
        AppHost host = new AppHost();
        // Set before the map starts, so the start sees the flag.
        host.metaData().putBoolean("multiCompany", true);
        MapsMarkerActivity map = host.startMapConnected();
        // Kept so the check on the stored customer can show that choosing a company registered a
        // new customer id.
        String firstId = PreferencesUtils.getGcmRegistrationId(host.app);
        assertEquals(View.GONE, map.findViewById(R.id.btn_newDrive).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.btn_action).getVisibility());

        host.fix(45.8131, 15.9775);
        AutoCompleteTextView companies = chooser(map);
        assertEquals("City Taxi", companies.getText().toString());
        pick(companies, 1);
        companies.getRootView().findViewById(R.id.btnSaveCompany).performClick();
        AppHost.waitFor("new drive shown", () -> map.findViewById(R.id.btn_newDrive).getVisibility() == View.VISIBLE);

        JSONObject customer = host.stored("customers");
        assertEquals("2", customer.getString("companyId"));
        assertEquals(customer.getString("id"), PreferencesUtils.getGcmRegistrationId(host.app));
        assertNotEquals(firstId, customer.getString("id"));
        assertEquals("2", PreferencesUtils.getSelectCompanyId(host.app));
        assertEquals(View.VISIBLE, map.findViewById(R.id.btn_action).getVisibility());
        assertEquals(customer.getString("token"), PreferencesUtils.getToken(host.app));
        // The server's state lists open sockets; waiting until one carries the new id shows the
        // connection was made again for company 2.
        AppHost.waitFor("socket for company 2", () -> AppHost.control("state", null).optJSONArray("sockets").toString()
                .contains(customer.optString("id")));

        map.findViewById(R.id.btn_choose_company).performClick();
        companies = chooser(map);
        pick(companies, 1);
        companies.getRootView().findViewById(R.id.btnSaveCompany).performClick();
        // Saving the company already chosen only toasts; the id check below shows no new
        // registration happened.
        assertEquals(host.app.getString(R.string.chosenthesamecompany), ShadowToast.getTextOfLatestToast());
        assertEquals(customer.getString("id"), PreferencesUtils.getGcmRegistrationId(host.app));
    }

    /**
     * Waits for at least two companies, since pick takes row 1.
     */
    private static AutoCompleteTextView chooser(MapsMarkerActivity map) {
        ChooseTaxiCompany chooser = AppHost.started(map, ChooseTaxiCompany.class);
        AutoCompleteTextView companies = chooser.findViewById(R.id.autoCompleteTextView);
        AppHost.waitFor("companies", () -> companies.getAdapter() != null && companies.getAdapter().getCount() >= 2);
        return companies;
    }

    /** A tap on the row of the drop-down list. */
    private static void pick(AutoCompleteTextView companies, int row) {
        // The drop-down is shown and the looper run so its list has laid out rows before
        // getChildAt reads one.
        companies.showDropDown();
        AppHost.idle();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
    }
}
