package com.melvivia.qrbarcodescanner.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Time dialog that takes its start values through static fields and answers its target, as
 * DatePickerFragment does.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    static int hour, minute;

    public interface TimeSelectionListener {
        void onTimeSelected(int hourOfDay, int minutes, int fieldId);
    }

    public static TimePickerFragment newInstance(TimeSelectionListener listenerTemp, int hourTemp, int minuteTemp, int fieldIdTemp) {
        hour = hourTemp;
        minute = minuteTemp;
        TimePickerFragment fragment = new TimePickerFragment();
        // The manager restores the target and its code (the field id) with the dialog, so a pick
        // after rotation reaches the live screen.
        fragment.setTargetFragment((Fragment) listenerTemp, fieldIdTemp);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // false selects a 12-hour display. The hour passed back to onTimeSet is still in the 0–23
        // range.
        return new TimePickerDialog(getActivity(), this, hour, minute, false);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        ((TimeSelectionListener) getTargetFragment()).onTimeSelected(hourOfDay, minute, getTargetRequestCode());
    }
}
