/*
 * Shows a taxi order form as a dialog fragment and passes the filled-in order to
 * MapsMarkerActivity.requestTaxi. The form has an editable address, a comment, a call-now checkbox
 * and an optional date-time field. When taxi types are stored in preferences, it also has a
 * multi-select list of types. Tapping the date field opens a date picker and then a time picker,
 * which together write a "d-M-yyyy H:m" string into the field; on OK that string is parsed into
 * taxiDate. Every way the dialog closes makes the new-drive button clickable again and, in hotel
 * mode, restarts the screen-saver timer.
 */
package com.galbevio.callerapp.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.galbevio.callerapp.MapsMarkerActivity;
import com.galbevio.callerapp.R;
import com.galbevio.util.PreferencesUtils;
import com.quaremex.taxi.customers.object.TaxiProperty;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Built by one of two constructors. The three-argument one leaves latLng and callback null, so
 * dialogs then use mapActivity as context and requestTaxi receives a null position.
 */
public class CallTaxiDialog extends AppCompatDialogFragment {

    private MapsMarkerActivity mapActivity;
    private EditText txt_address, tvSelectDate;
    private String address, comment;
    private MaterialCheckBox chc_callNow;
    private EditText edt_komentar;
    /**
     * Parsed pickup time, passed to requestTaxi only when call-now is unchecked.
     */
    private Date taxiDate = null;
    private LatLng latLng;
    /**
     * One flag per stored taxi type, in the same order as the parsed list. It is also the
     * checked-state array that the multi-choice list reads and writes, so ticks are still shown
     * when the list is reopened.
     */
    private boolean[] selectedTypes;
    private TextInputLayout idDate;
    private TextView multiSelect;
    /**
     * Ids, not names, of the types picked on the last OK of the type list. It is null when no
     * types are stored and empty when none are picked.
     */
    private List<String> requestedTypes;
    private TaxiCallback callback;


    public CallTaxiDialog (MapsMarkerActivity mapsMarkerActivity, String address, String comment) {
        mapActivity = mapsMarkerActivity;
        this.address = address;
        this.comment = comment;
    }

    public CallTaxiDialog (MapsMarkerActivity activity, String address, String comment, LatLng latLng, TaxiCallback taxiCallback) {
        mapActivity = activity;
        this.address = address;
        this.comment = comment;
        this.latLng = latLng;
        this.callback = taxiCallback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setScreenSaverTime();
        enableBtn();
    }

    /**
     * Makes the button from getBtn_newDrive clickable again. Called on cancel, on both dialog
     * buttons and when a dated order is refused.
     */
    private void enableBtn() {
         mapActivity.getBtn_newDrive().setClickable(true);
    }

    /**
     * Only in hotel mode, this switches the screen saver back on and passes the current time to
     * setScreenSaverDate.
     */
    private void setScreenSaverTime() {
        if (mapActivity.isHotelApp()) {
            mapActivity.setTurnOnScreenSaver(true);
            mapActivity.setScreenSaverDate(System.currentTimeMillis());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        // The builder's context is the callback's activity when one was given, otherwise the map
        // activity. The layout is still inflated with the fragment's own activity.
        if (callback == null) {
            builder = new AlertDialog.Builder(mapActivity, R.style.AlertDialogThemeCustom);
        } else {
            builder = new AlertDialog.Builder(callback.getActivity(), R.style.AlertDialogThemeCustom);
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.call_taxi_dialog, null);

        edt_komentar = view.findViewById(R.id.edt_komentar);
        tvSelectDate = view.findViewById(R.id.tvSelectDate);
        txt_address = view.findViewById(R.id.txt_address);
        chc_callNow = view.findViewById(R.id.chc_callNow);
        idDate = view.findViewById(R.id.idDate);

        txt_address.setEnabled(true);

        setUpMultiSelect(view);

        // Call-now hides the whole date input, so a time is only asked for when the ride is
        // scheduled.
        chc_callNow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                idDate.setVisibility(View.GONE);
            } else {
                idDate.setVisibility(View.VISIBLE);
            }
        });

        txt_address.setText(address);
        if (comment != null && !comment.equals("")) {
            edt_komentar.setText(comment);
        }
        // Gaining focus opens the date picker. Clearing focus right after means the next tap
        // focuses the field again and reopens the picker instead of doing nothing.
        tvSelectDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    initDateTime();
                    tvSelectDate.clearFocus();
                }
            }
        });



        builder.setView(view).setCancelable(true)
                .setPositiveButton(R.string.btnOKDialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // True when the user edited the address that was passed in; requestTaxi
                        // receives this flag along with the text.
                        boolean changedAddress = !txt_address.getText().toString().equals(address);
                        if (chc_callNow.isChecked()) {

                            // A null date is passed for a call-now order.
                            mapActivity.requestTaxi(txt_address.getText().toString(), edt_komentar.getText().toString(), latLng, requestedTypes, null, changedAddress);
                        } else {
                            // An empty or unreadable date leaves taxiDate null (nothing else sets
                            // it), and then the order is refused instead of going out as an
                            // immediate ride.
                            setTime(tvSelectDate.getText().toString());
                            if (taxiDate == null) {
                                Toast.makeText(mapActivity, R.string.FutureTimeSelected, Toast.LENGTH_LONG).show();
                                enableBtn();
                                setScreenSaverTime();
                                return;
                            }
                            mapActivity.requestTaxi(txt_address.getText().toString(), edt_komentar.getText().toString(), latLng, requestedTypes,  taxiDate, changedAddress);
                        }

                        // Reached only when an order was sent, because the refused-date branch
                        // returns before this.
                        if(callback != null) {
                            callback.onPositiveResponse();
                        }

                        enableBtn();
                        setScreenSaverTime();
                    }
                })
                .setNeutralButton(R.string.btnCancelDialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        enableBtn();
                        setScreenSaverTime();
                    }
                });

        return builder.create();
    }

    /**
     * Fills the type selector from the JSON list stored in preferences. With nothing stored, the
     * selector is hidden and requestedTypes is null. Otherwise the list is parsed with Gson into
     * TaxiProperty objects, and tapping the selector opens a multi-choice list of their names.
     */
    private void setUpMultiSelect(View view) {
        multiSelect = view.findViewById(R.id.multi_select);
        Context context ;

        if (callback == null) {
            context = mapActivity;
        } else {
            context = callback.getActivity();
        }

        String taxiTypes = PreferencesUtils.getTaxiTypes(context);
        if (taxiTypes == null) {
            multiSelect.setVisibility(View.GONE);
            requestedTypes = null;
        } else {
            Type typeOfObjectsList = new TypeToken<ArrayList<TaxiProperty>>(){}.getType();
            List<TaxiProperty> taxiProperties = new Gson().fromJson(taxiTypes, typeOfObjectsList);
            final List<String> names = new ArrayList<>();
            for (TaxiProperty property : taxiProperties) {
                names.add(property.getName());
            }
            // Index j in selectedTypes, names and taxiProperties refers to the same type, which
            // the OK handler relies on.
            selectedTypes = new boolean[names.size()];
            requestedTypes = new ArrayList<>();

            multiSelect.setOnClickListener(v -> {
                // Initialize alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogThemeCustom);
                // set title
                builder.setTitle(R.string.select_type);
                // set dialog non cancelable
                builder.setCancelable(false);
                builder.setMultiChoiceItems(names.toArray(new String[0]), selectedTypes, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // remember the checkbox state
                        selectedTypes[which] = isChecked;
                    }
                });

                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Initialize string builder
                        StringBuilder builder = new StringBuilder();
                        // Despite its name, first turns true once something has been appended, so
                        // a separator goes before every name but the first. Example: with types A,
                        // B, C and flags true, false, true, the text becomes "A, C" and
                        // requestedTypes holds the ids of A and C.
                        boolean first = false;
                        // Rebuilt from scratch on each OK, so an unticked type is dropped.
                        requestedTypes.clear();
                        for (int j = 0; j < selectedTypes.length; j++) {
                            if (selectedTypes[j]) {
                                if (first) {
                                    builder.append(", ");
                                } else {
                                    first = true;
                                }
                                builder.append(taxiProperties.get(j).getName());
                                requestedTypes.add(taxiProperties.get(j).getId());

                            }

                        }
                        // set text on textView
                        multiSelect.setText(builder.toString());
                    }
                });

                builder.setNegativeButton(R.string.btnCancelDialog, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // dismiss dialog
                        dialog.dismiss();
                    }
                });

                builder.setNeutralButton(R.string.btn_clear_all, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // use for loop
                        for (int j = 0; j < selectedTypes.length; j++) {
                            // remove all selection
                            selectedTypes[j] = false;
                        }
                        // set text on textView
                        multiSelect.setText("");
                        // Clears both the flags and the chosen ids, so the form matches the empty
                        // label.
                        requestedTypes.clear();
                    }
                });
                builder.show();
            });

        }
    }

    private void initDateTime() {
        datePicker();
    }

    /**
     * Opens a date picker set to today and passes the chosen day on to the time picker.
     */
    private void datePicker() {
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        Activity act;
        if (callback == null) {
            act = mapActivity;
        } else {
            act = callback.getActivity();
        }
        DatePickerDialog dialog = new DatePickerDialog(act, R.style.my_dateDialog_theme ,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The concatenated text is itself the format, so String.format ignores the extra
                // arguments and the result is an unpadded day-month-year with a 1-based month: day
                // 5 and monthOfYear 2 give "5-3-" followed by the year. This matches the
                // "d-M-yyyy" pattern that timePicker uses to recognise today.
                String selectedDate = String.format(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year, year, mMonth + 1, dayOfMonth);

                timePicker(selectedDate, act);
            }
        }, mYear, mMonth, mDay);
        // selectable range: from now up to one week ahead
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        long currentDate = System.currentTimeMillis()-1000;
        long maxDate = calendar.getTimeInMillis();
        dialog.getDatePicker().setMinDate(currentDate);
        dialog.getDatePicker().setMaxDate(maxDate);
        dialog.show();
    }

    /**
     * Opens a 12-hour time picker preset to the current hour and the next minute. It appends the
     * picked time to the date string and writes the result to tvSelectDate.
     */
    private void timePicker(final String date, Activity mapActivity) {
        Calendar calendar = Calendar.getInstance();
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mapActivity, R.style.my_timeDialog_theme,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Calendar calendar = Calendar.getInstance();
                        Calendar currentTime = Calendar.getInstance();

                        // calendar keeps today's date with the picked hour and minute, so
                        // comparing it with currentTime is only meaningful when the picked date is
                        // today.
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // Hour and minute are joined without padding, so 9 and 5 give "9:5".
                        // setTime can still read this because SimpleDateFormat parsing ignores the
                        // pattern's digit counts when fields are split by separators.
                        String time = String.format(hourOfDay + ":" + minute, hourOfDay, minute);
                        String selectedDate = date + " " + time;

                        SimpleDateFormat sdf = new SimpleDateFormat("d-M-yyyy");
                        Date currentDate = new Date(System.currentTimeMillis());

                        // a time earlier than now is only rejected for today's date
                        if (!date.equals(sdf.format(currentDate))) {
                            tvSelectDate.setText(selectedDate);
                        } else {
                            if (calendar.getTimeInMillis() >= currentTime.getTimeInMillis()) {
                                tvSelectDate.setText(selectedDate);
                            } else {
                                // Clearing the text leaves no time for setTime to parse on OK.
                                tvSelectDate.getText().clear();
                                Toast.makeText(CallTaxiDialog.this.mapActivity, R.string.FutureTimeSelected, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }, mHour, mMinute + 1, false);
        timePickerDialog.show();
    }

    /**
     * Parses the field text into taxiDate and writes the same text back. On a ParseException only
     * the stack trace is printed, and neither the field nor taxiDate changes.
     */
    private void setTime(String date) {
        SimpleDateFormat stringToDate = new SimpleDateFormat("dd-MM-yyyy HH:mm");

        try {
            taxiDate = stringToDate.parse(date);
            tvSelectDate.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();

        }
    }

    /**
     * Lets a caller other than the map activity host the dialog. getActivity supplies the context
     * for the builders and pickers here, and onPositiveResponse is called after an order has been
     * passed to requestTaxi.
     */
    public interface TaxiCallback {
        void onPositiveResponse();

        Activity getActivity();
    }
}
