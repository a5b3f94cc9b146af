/*
 * Shows scanned-history rows in a paged list filtered by a date and time range, and lets date and
 * time pickers edit that range. onCreateView binds the views, creates fresh start and end
 * calendars and the adapter, then loads the first page. loadNextPage fetches more rows, and
 * loadScanResults(true) starts over. The filter state (filterMode, offset, both calendars and the
 * two time flags) is static, so every instance shares it until onDestroy resets most of it.
 * Pickers are shown with this fragment as target and report back through onDateSelected and
 * onTimeSelected, which edit the shared calendars and pass the new values to the parent
 * HistoryFragment.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.adapter.QRScanHistoryAdapter;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryScanResultFragment extends Fragment implements DatePickerFragment.DateSelectionListener, TimePickerFragment.TimeSelectionListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Built in onCreateView around scanResults, so new rows appear by adding to that same list and
     * calling notifyDataSetChanged.
     */
    public QRScanHistoryAdapter adapter;
    List<HistoryItem> scanResults;
    @BindView(R.id.no_data)
    TextView noNotFound;

    /**
     * Passed unchanged to getHistoryItems; onDestroy sets it back to 0.
     */
    public static int filterMode = 0;
    /**
     * Page counter passed to the query: loadNextPage adds one, and clearResults and an empty
     * result set it back to 0.
     */
    public static int offset = 0;
    /**
     * Both calendars are replaced with the current time each time a view is created, and the
     * pickers write into them in place.
     */
    public static Calendar startDate;
    public static Calendar endDate;
    /**
     * Set true only by onTimeSelected and reset to false in onDestroy. The query receives it alongside the
     * calendars.
     */
    public static boolean startTimeChanged = false;

    /**
     * Counterpart of startTimeChanged for endDate, with the same set and reset points.
     */
    public static boolean endTimeChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_scan_result, container, false);
        ButterKnife.bind(this, view);

        // onCreateView already runs on the main thread, where runOnUiThread runs the block at
        // once, so setup finishes before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
        public void run() {

            // Any range picked before the view was recreated is dropped here, since both calendars
            // restart at the current time.
            startDate = Calendar.getInstance();
            endDate = Calendar.getInstance();

            recyclerView.setLayoutManager(new LinearLayoutManager(HistoryScanResultFragment.this.getActivity()));
            recyclerView.setHasFixedSize(true);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter keeps this list, so it must exist before the adapter is built, and later
            // loads add to it instead of replacing it.
            scanResults = new ArrayList<>();

            adapter = new QRScanHistoryAdapter(HistoryScanResultFragment.this, recyclerView, HistoryScanResultFragment.this.getActivity(), scanResults);

            recyclerView.setAdapter(adapter);

            loadScanResults(false);
        }
        });
        return view;
    }

    /**
     * With reload true, the list is cleared and offset reset before fetching; with false, rows
     * from the current offset are appended. The new thread only posts the work to the UI thread,
     * so the query, the list change and the refresh all run there in that order.
     */
    public void loadScanResults(final boolean reload){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (reload) clearResults();

                        // Appends what the helper returns for "SCANNED" with 30, the current
                        // offset, the shared range, both time flags and filterMode.
                        scanResults.addAll(new ScanDatabaseHelper(getContext()).getHistoryItems("SCANNED",30, offset, startDate, endDate, startTimeChanged, endTimeChanged, filterMode));
                        adapter.notifyDataSetChanged();
                        ((HistoryFragment)getParentFragment()).updateEmptyView(recyclerView, noNotFound, scanResults);
                        adapter.resetLoading();

                        // If nothing has been loaded at all, offset returns to 0 so the next load
                        // starts from the first page; for example, offset 1 with an empty list
                        // becomes 0.
                        if (scanResults.size() == 0) offset = 0;
                    }
                });
            }
        });
        thread.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the list and offset and resets the flags and the mode, so the next instance
        // starts unfiltered; the calendars are replaced in the next onCreateView.
        clearResults();
        endTimeChanged = false;
        startTimeChanged = false;
        filterMode = 0;
    }

    private void clearResults() {
        scanResults.clear();
        offset = 0;
    }

    public void loadNextPage(){
        // Advancing first and then loading with reload false appends the next page to the rows
        // already shown.
        offset++;
        loadScanResults(false);
    }

    public void showDatePicker(final int fieldId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar;
                // Only the start-date id picks startDate, and any other id opens on endDate.
                // Calendar counts months from 0, as the dialog does, so March goes out and comes
                // back as 2.
                if (fieldId == R.id.ll_event_start_date) calendar = startDate;
                else calendar = endDate;
                DatePickerFragment.newInstance(HistoryScanResultFragment.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), fieldId).show(getFragmentManager(), "DATE_PICKER_DIALOG");
            }
        });
    }

    public void showTimePicker(final int fieldId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Calendar calendar;
                // HOUR_OF_DAY gives 0 to 23, which TimePickerDialog takes whatever clock style it
                // displays; only the start-time id picks startDate.
                if (fieldId == R.id.ll_event_start_time) calendar = startDate;
                else calendar = endDate;
                TimePickerFragment.newInstance(HistoryScanResultFragment.this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), fieldId).show(getFragmentManager(), "TIME_PICKER_DIALOG");
            }
        });
    }

    @Override
    public void onDateSelected(int year, int month, int date, int fieldId) {
        // The pick is written into the shared calendar in place, so later queries and pickers see
        // it, and hour and minute are kept; then the parent shows the new date.
        if (fieldId == R.id.ll_event_start_date) {
            startDate.set(Calendar.YEAR, year);
            startDate.set(Calendar.MONTH, month);
            startDate.set(Calendar.DATE, date);
            ((HistoryFragment)getParentFragment()).setStartDate(startDate);
        } else {
            endDate.set(Calendar.YEAR, year);
            endDate.set(Calendar.MONTH, month);
            endDate.set(Calendar.DATE, date);
            ((HistoryFragment)getParentFragment()).setEndDate(endDate);
        }
    }

    @Override
    public void onTimeSelected(int hourOfDay, int minutes, int fieldId) {
        if (fieldId == R.id.ll_event_start_time) {
            // Marks that a start time was chosen, so the query receives the flag along with the
            // calendar.
            startTimeChanged = true;
            startDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
            startDate.set(Calendar.MINUTE, minutes);
            ((HistoryFragment) getParentFragment()).setStartTime(hourOfDay, minutes);
        }
        else {
            endTimeChanged = true;
            endDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
            endDate.set(Calendar.MINUTE, minutes);
            ((HistoryFragment) getParentFragment()).setEndTime(hourOfDay, minutes);
        }
    }
}
