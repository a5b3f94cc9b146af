/*
 * Builds a calendar-event QR code from a title, location, description and a start and end
 * date-time. The ten int fields are the only source of the dates and times; the four date/time
 * views just display them. Typing in the three text fields runs updateQrCode through the
 * TextWatcher. Tapping a date or time view opens a picker whose callback stores the new values,
 * refreshes that view's text and calls updateQrCode itself. updateQrCode turns both date-times
 * into UTC iCalendar stamps with formatDateTime, assembles the event with
 * ResultActions.buildVEvent and passes it to the host GenerateQRActivity.
 */
package com.melvivia.qrbarcodescanner.fragments.qrtypes;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.activities.GenerateQRActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class EventFragment extends Fragment implements TextWatcher, View.OnClickListener {

    /**
     * Months are zero-based, as in Calendar and DatePickerDialog, so 0 is the first month; hours
     * run 0 to 23, as from HOUR_OF_DAY and the time picker.
     */
    private int startYear, endYear, startMonth, endMonth, startDay, endDay, startHour, endHour, startMinute, endMinute;

    @BindView(R.id.ll_event_start_date)
    TextView etStartDate;

    @BindView(R.id.ll_event_start_time)
    EditText etStartTime;

    @BindView(R.id.ll_event_end_date)
    EditText etEndDate;

    @BindView(R.id.ll_event_end_time)
    EditText etEndTime;

    @BindView(R.id.ll_event_title)
    EditText etTitle;

    @BindView(R.id.ll_event_location)
    EditText llEventLoc;

    @BindView(R.id.ll_event_desc)
    EditText etEventDesc;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        ButterKnife.bind(this, view);
        // onCreateView runs on the UI thread, so runOnUiThread executes this Runnable at once,
        // before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar = Calendar.getInstance();
                // Start and end both begin at the current minute, so the first code describes a
                // zero-length event.
                startYear = endYear = calendar.get(Calendar.YEAR);
                startMonth = endMonth = calendar.get(Calendar.MONTH);
                startDay = endDay = calendar.get(Calendar.DAY_OF_MONTH);
                startHour = endHour = calendar.get(Calendar.HOUR_OF_DAY);
                startMinute = endMinute = calendar.get(Calendar.MINUTE);
                // The texts are set before any TextWatcher is added, so these calls do not trigger
                // updateQrCode; it runs once explicitly at the end.
                etStartDate.setText(ResultActions.formatDate(startYear, startMonth, startDay));
                etStartTime.setText(ResultActions.formatTime(startHour, startMinute));
                etEndDate.setText(ResultActions.formatDate(endYear, endMonth, endDay));
                etEndTime.setText(ResultActions.formatTime(endHour, endMinute));
                etStartDate.setOnClickListener(EventFragment.this);
                etStartTime.setOnClickListener(EventFragment.this);
                etEndDate.setOnClickListener(EventFragment.this);
                etEndTime.setOnClickListener(EventFragment.this);
                etTitle.addTextChangedListener(EventFragment.this);
                llEventLoc.addTextChangedListener(EventFragment.this);
                etEventDesc.addTextChangedListener(EventFragment.this);
                ((GenerateQRActivity) getActivity()).hasValidData = true;
                updateQrCode();
            }
        });

        return view;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateQrCode();
    }

    @Override
    public void onClick(final View v) {
        // Start and end share one case for each picker kind; the final v is captured so the
        // callback can tell which view was tapped.
        switch (v.getId()) {
            case R.id.ll_event_start_date:
            case R.id.ll_event_end_date:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The picker opens on the stored start or end date, chosen by the same id
                        // test that the callback uses.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // The date and time views have no TextWatcher, so this callback
                                // calls updateQrCode itself after storing the values.
                                if (v.getId() == R.id.ll_event_start_date) {
                                    startYear = year;
                                    startMonth = month;
                                    startDay = dayOfMonth;
                                    etStartDate.setText(ResultActions.formatDate(year, month, dayOfMonth));
                                } else if (v.getId() == R.id.ll_event_end_date) {
                                    endYear = year;
                                    endMonth = month;
                                    endDay = dayOfMonth;
                                    etEndDate.setText(ResultActions.formatDate(year, month, dayOfMonth));
                                }
                                updateQrCode();
                            }
                        }, v.getId() == R.id.ll_event_start_date ? startYear : endYear, v.getId() == R.id.ll_event_start_date ? startMonth : endMonth, v.getId() == R.id.ll_event_start_date ? startDay : endDay);
                        datePickerDialog.show();
                    }
                });
                break;
            case R.id.ll_event_start_time:
            case R.id.ll_event_end_time:
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passing false gives a 12-hour picker display, but onTimeSet still
                        // reports hourOfDay from 0 to 23.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                if (v.getId() == R.id.ll_event_start_time) {
                                    startHour = hourOfDay;
                                    startMinute = minute;
                                    etStartTime.setText(ResultActions.formatTime(hourOfDay, minute));
                                } else if (v.getId() == R.id.ll_event_end_time) {
                                    endHour = hourOfDay;
                                    endMinute = minute;
                                    etEndTime.setText(ResultActions.formatTime(hourOfDay, minute));
                                }
                                updateQrCode();
                            }
                        }, v.getId() == R.id.ll_event_start_time ? startHour : endHour, v.getId() == R.id.ll_event_start_time ? startMinute : endMinute, false);
                        timePickerDialog.show();
                    }
                });
                break;
        }
    }


    public String formatDateTime(int year, int month, int day, int hour, int minute) {
        // Starts from the current time; the seconds are set to zero here.
        Calendar calendar = Calendar.getInstance();
        // Year through minute overwrite a Calendar created for now; milliseconds keep their
        // current value, but the pattern has no field for them.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // Define the date format
        String format = "yyyyMMdd'T'HHmmss'Z'";
        // Format the calendar time to iCalendar date format
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The trailing 'Z' marks UTC, so the local time is converted to UTC
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The result is the UTC instant for the given local wall time in the device's default
        // zone; in a zone one hour ahead of UTC, a local 09:30 becomes T083000Z.
        return sdf.format(calendar.getTime());
    }

    /**
     * Reads the three text fields and the ten stored ints fresh on every call, so every change
     * path can call it; it never touches hasValidData.
     */
    public void updateQrCode() {
        String title = etTitle.getText().toString();
        String loc = llEventLoc.getText().toString();
        String desc = etEventDesc.getText().toString();
        String start = formatDateTime(startYear, startMonth, startDay, startHour, startMinute);
        String end = formatDateTime(endYear, endMonth, endDay, endHour, endMinute);
        // buildVEvent receives the already formatted UTC stamps, not the raw ints.
        String vEvent = ResultActions.buildVEvent(title, start, end, loc, desc);
        ((GenerateQRActivity) getActivity()).generateQR(vEvent, 11);
    }
}
