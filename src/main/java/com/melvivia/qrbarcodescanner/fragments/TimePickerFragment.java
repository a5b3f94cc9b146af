package com.melvivia.qrbarcodescanner.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

/**
 * Time dialog that hands off its values through static fields, as DatePickerFragment does.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    static int hour, minute, fieldId;
    static TimeSelectionListener listener;

    public interface TimeSelectionListener {
        void onTimeSelected(int hourOfDay, int minutes, int fieldId);
    }

    public static TimePickerFragment newInstance(TimeSelectionListener listenerTemp, int hourTemp, int minuteTemp, int fieldIdTemp) {
        hour = hourTemp;
        minute = minuteTemp;
        listener = listenerTemp;
        fieldId = fieldIdTemp;
        return new TimePickerFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // false selects a 12-hour display. The hour passed back to onTimeSet is still in the 0–23
        // range.
        return new TimePickerDialog(getActivity(), this, hour, minute, false);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        listener.onTimeSelected(hourOfDay, minute, fieldId);
    }
}
