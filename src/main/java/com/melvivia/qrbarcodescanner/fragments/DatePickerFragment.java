package com.melvivia.qrbarcodescanner.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Date dialog whose start values live in static fields set by newInstance, so the most recent
 * newInstance call decides them for every open picker. The listener and field id are its target.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    static int year, month, day;

    public interface DateSelectionListener {
        void onDateSelected(int year, int month, int date, int fieldId);
    }

    /**
     * Stores the start values for onCreateDialog. A later call overwrites them for any dialog
     * still showing.
     */
    public static DatePickerFragment newInstance(DateSelectionListener listenerTemp, int yearTemp, int monthTemp, int dayTemp, int fieldIdTemp) {
        year = yearTemp;
        month = monthTemp;
        day = dayTemp;
        DatePickerFragment fragment = new DatePickerFragment();
        // The manager restores the target and its code (the field id) with the dialog, so a pick
        // after rotation reaches the live screen.
        fragment.setTargetFragment((Fragment) listenerTemp, fieldIdTemp);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), this, year, month, day) {

            @Override
            public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                super.onDateChanged(view, year, month, dayOfMonth);
            }
        };
    }

    /**
     * month arrives zero-based from DatePickerDialog and is passed on unchanged, matching
     * Calendar.MONTH.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        ((DateSelectionListener) getTargetFragment()).onDateSelected(year, month, day, getTargetRequestCode());
    }
}
