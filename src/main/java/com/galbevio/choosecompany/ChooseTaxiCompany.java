/*
 * Lets the user pick a company for the location passed in the lat and lng extras and switch the
 * app to it. The caller service and context come from static fields of MapsMarkerActivity. The
 * service is asked for nearby companies and answers through chooseCompanyInterface, which fills a
 * read-only auto-complete dropdown and preselects the first entry. Saving a company other than the
 * stored one asks the service to switch; the same callback then stores the choice and closes the
 * screen on success, or shows a toast on failure.
 */
package com.galbevio.choosecompany;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.galbevio.svc.GalbevioCallerService;
import com.galbevio.util.PreferencesUtils;
import com.galbevio.wrapper.CompanyInfo;

import java.util.ArrayList;
import java.util.List;

public class ChooseTaxiCompany extends AppCompatActivity {
    private ChooseCompanyInterface chooseCompanyInterface;
    private AppCompatButton btnSaveCompany;
    private AutoCompleteTextView autoCompleteTextView;
    private Context MapsMarkerActivity_context;
    private String companyInfoId;
    private GalbevioCallerService mConnService;
    private ImageView closeForgetPin;
    private Double lng;
    private Double lat;
    private Dialog epicDialog;
    private CompanyInfoAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose__taxi_stand);
        Intent intent = getIntent();
        // getDoubleExtra returns 0.0 when an extra is absent, so both coordinates are always
        // non-null after this.
        lng = intent.getDoubleExtra("lng",0.0);
        lat = intent.getDoubleExtra("lat",0.0);
        MapsMarkerActivity_context = MapsMarkerActivity.context;
        // If MapsMarkerActivity has not set its static service, this is null: no list is fetched
        // and pressing save does nothing.
        mConnService = MapsMarkerActivity.mConnService;
        btnSaveCompany = findViewById(R.id.btnSaveCompany);
        autoCompleteTextView = findViewById(R.id.autoCompleteTextView);
        closeForgetPin = findViewById(R.id.closeForgetPin);
        epicDialog = new Dialog(this);
        // One callback instance serves both the company lookup and the switch request, so both
        // results land in this activity.
        chooseCompanyInterface = new ChooseCompanyInterface() {
            @Override
            public void setCompany(ArrayList<CompanyInfo> companyInfoArrayList) {
                // A fresh adapter is built on each delivered list; its constructor snapshots the
                // list for filtering.
                adapter =
                        new CompanyInfoAdapter(getApplicationContext(),
                                R.layout.activity_main, R.id.lbl_name, companyInfoArrayList);
                autoCompleteTextView.setAdapter(adapter);
                autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CompanyInfo selectedPoi = (CompanyInfo) parent.getItemAtPosition(position);
                        if (selectedPoi != null) {
                            setCompanyInfoId(selectedPoi.getId());
                        }
                    }
                });
                // Preselects the first company so saving works without a tap; an empty list leaves
                // companyInfoId null.
                if (adapter.getCount() > 0) {
                    autoCompleteTextView.setText(companyInfoArrayList.get(0).getName(), false);
                    setCompanyInfoId(companyInfoArrayList.get(0).getId());
                }
                // A null key listener stops typing, so the field can only be changed by choosing
                // from the dropdown.
                autoCompleteTextView.setKeyListener(null);
            }

            @Override
            public void onSwtichResult(boolean success) {
                if (success) {
                    // Order matters: the service gets the new id, the choice is persisted, the
                    // stored token is cleared, device status is fetched again, and only then does
                    // the screen close.
                    mConnService.setCompanyId(getCompanyInfoId());
                    PreferencesUtils.setSelectCompanyId(getApplicationContext(), getCompanyInfoId());
                    PreferencesUtils.storeToken(getApplicationContext(), null);
                    mConnService.fetchCustomerDeviceStatus(false, true);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.chosenCompanyFailed, Toast.LENGTH_LONG).show();
                }

            }
        };
        btnSaveCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldCompany = PreferencesUtils.getSelectCompanyId(getApplicationContext());
                // Choosing the stored company skips the service call entirely and just closes with
                // a notice.
                if (!oldCompany.equals(getCompanyInfoId())) {
                    if (mConnService != null)
                        mConnService.switchCompany(chooseCompanyInterface, getCompanyInfoId());
                } else {
                    Toast.makeText(getApplicationContext(), R.string.chosenthesamecompany, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
        closeForgetPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        if (mConnService != null)
            mConnService.getCompany(String.valueOf(lat), String.valueOf(lng), chooseCompanyInterface);
    }

    private void goBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes the screen and still passes the key on to the default handling.
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getCompanyInfoId() {
        return companyInfoId;
    }

    public void setCompanyInfoId(String companyInfoId) {
        this.companyInfoId = companyInfoId;
    }


    /**
     * Dropdown adapter whose rows are drawn from items, while filtering searches the tempItems
     * snapshot.
     */
    public class CompanyInfoAdapter extends ArrayAdapter<CompanyInfo> {

        Context context;
        int resource, textViewResourceId;
        List<CompanyInfo> items, tempItems, suggestions;

        public CompanyInfoAdapter(Context context, int resource, int textViewResourceId, List<CompanyInfo> items) {
            super(context, resource, textViewResourceId, items);
            this.context = context;
            this.resource = resource;
            this.textViewResourceId = textViewResourceId;
            this.items = items;
            // ArrayAdapter keeps the passed list as its own storage, so clear and add in
            // publishResults change items too; this copy keeps the full set available for later
            // searches.
            tempItems = new ArrayList<>(items);
            suggestions = new ArrayList<>();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Rows always use dropdown_item, and a recycled convertView is reused rather than
                // inflated again.
                view = inflater.inflate(R.layout.dropdown_item, parent, false);
            }

            CompanyInfo poi = items.get(position);
            if (poi != null) {
                TextView lblName = view.findViewById(R.id.lbl_name);
                if (lblName != null)
                    lblName.setText(poi.getName());
            }
            return view;
        }

        @Override
        public Filter getFilter() {
            return nameFilter;
        }

        Filter nameFilter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A picked entry is written into the text field as its name.
                return ((CompanyInfo) resultValue).getName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (constraint != null) {
                    // suggestions is reused and emptied on every run, so results never accumulate.
                    suggestions.clear();
                    for (CompanyInfo company : tempItems) {
                        // Case-insensitive substring match: the constraint "tax" matches a company
                        // named "City Taxi".
                        if (company.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(company);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                } else {
                    // A null constraint gives results with count 0, which publishResults ignores.
                    return new FilterResults();
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                List<CompanyInfo> filterList = (ArrayList<CompanyInfo>) results.values;
                // When nothing matches, the previous list stays shown instead of being emptied;
                // each add is followed by a change notification.
                if (results != null && results.count > 0) {
                    clear();
                    for (CompanyInfo company : filterList) {
                        add(company);
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

}
