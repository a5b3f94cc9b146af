/*
 * Dialog that inflates the filter layout and binds its four start and end date and time views
 * through ButterKnife; it sets no listeners and reads no values itself.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvivia.qrbarcodescanner.R;

public class DialogFiltersFragment extends DialogFragment {

    /**
     * The start date is bound as a TextView and the other three as EditText, so the layout's view
     * types must match these declarations.
     */
    @BindView(R.id.ll_event_start_date) TextView etStartDate;
    @BindView(R.id.ll_event_start_time) EditText etStartTime;
    @BindView(R.id.ll_event_end_date) EditText etEndDate;
    @BindView(R.id.ll_event_end_time) EditText etEndTime;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_filters, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
