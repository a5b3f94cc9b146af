package com.melvivia.qrbarcodescanner.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

/**
 * Date dialog whose start values, listener and field id live in static fields set by newInstance,
 * so the most recent newInstance call decides them for every open picker.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    static int year, month, day, fieldId;
    static DateSelectionListener listener;

    public interface DateSelectionListener {
        void onDateSelected(int year, int month, int date, int fieldId);
    }

    /**
     * Stores the arguments for onCreateDialog and onDateSet. A later call overwrites them for any
     * dialog still showing.
     */
    public static DatePickerFragment newInstance(DateSelectionListener listenerTemp, int yearTemp, int monthTemp, int dayTemp, int fieldIdTemp) {
        year = yearTemp;
        month = monthTemp;
        day = dayTemp;
        listener = listenerTemp;
        fieldId = fieldIdTemp;
        return new DatePickerFragment();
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
        listener.onDateSelected(year, month, day, fieldId);
    }
}
