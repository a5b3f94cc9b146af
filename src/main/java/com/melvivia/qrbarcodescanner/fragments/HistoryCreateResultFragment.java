/*
 * Shows the user's created codes in a paged list, filled from ScanDatabaseHelper rows of type
 * CREATED and narrowed by a start and end date, optional times and a filter mode. onCreateView
 * builds the RecyclerView and adapter over items and loads the current page; nextPage() raises the
 * static page and appends the next batch. Date and time picker callbacks write into the static
 * calendars and flags, report the choice to the parent HistoryFragment, and the next loadItems
 * call reads them.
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
import com.melvivia.qrbarcodescanner.adapter.QRGenerateHistoryAdapter;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

public class HistoryCreateResultFragment extends    Fragment
                                implements DatePickerFragment.DateSelectionListener, TimePickerFragment.TimeSelectionListener{

    public  QRGenerateHistoryAdapter adapter;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.no_data) TextView noNotFound;

    // Static variables
    public static int page = 0;
    /**
     * Filter state is static, so every instance shares it and it outlives the view. onDestroy() resets the
     * flags and mode but not the calendars.
     */
    public static Calendar startCalendar;
    public static Calendar endCalendar;
    /**
     * The two flags record whether a time was picked; picking only a date sets neither, and both
     * are passed to the query alongside the calendars.
     */
    public static boolean startTimeSet = false;
    public static boolean endTimeSet = false;
    public static int filterMode = 0;

    // Items shown by the adapter
    List<HistoryItem> items;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history_create_result, container, false);
        ButterKnife.bind(this, v);
        // Each new view resets both calendars to the current moment, while startTimeSet,
        // endTimeSet and filterMode survive until onDestroy, so a recreated view can keep time
        // flags set against fresh calendars.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        /* Set the layout manager for the RecyclerView.
            * A RecyclerView needs a LayoutManager. A layout manager positions individual items
            * within a RecyclerView and defines the scrolling behavior in one dimension.*/
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The ItemAnimator is responsible for animating item add/change/remove events.
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        items = new ArrayList<>();
        adapter = new QRGenerateHistoryAdapter(this, recyclerView, getContext(),  items);

        // Add the adapter to the RecyclerView.
        recyclerView.setAdapter(adapter);
        loadItems(false);
        return v;
    }

    /**
     * Loads the current page of created codes into the list on the UI thread.
     * @param clearFirst    clears the list before loading
     */
    public void loadItems(boolean clearFirst){
        // The worker thread only posts the work back, so the database query, the list update and
        // the adapter notify all run on the UI thread in that order.
        new Thread(new Runnable() {
            @Override public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // Clearing also sets page to 0, so a refresh with clearFirst always
                        // reloads the first page.
                        if (clearFirst)
                            clearItems();
                        // Appends the CREATED rows for the current page, passing 30, both
                        // calendars, the two time flags and filterMode.
                        items.addAll(  new ScanDatabaseHelper(getContext()).getHistoryItems("CREATED", 30, page, startCalendar, endCalendar, startTimeSet, endTimeSet, filterMode));   // Adding Items
                                adapter.notifyDataSetChanged();
                                ((HistoryFragment) getParentFragment()).updateEmptyView(recyclerView,
                                                                        noNotFound,
                                                                        items);
                                adapter.resetLoading();
                        // The check is on the whole list, not the new batch: with no matches at
                        // all page returns to 0, but an empty later page after earlier results
                        // leaves page raised, for example at 2 after two nextPage() calls.
                        if (items.size() == 0)  page = 0;
                    }
                });
            }
        }).start();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Resetting here matters because these fields are static and would otherwise carry into
        // the next instance.
        clearItems();
        endTimeSet = false;
        startTimeSet = false;
        filterMode = 0;
    }

    public void clearItems() {
        items.clear();
        page = 0;
    }

    public void nextPage(){
        // Incrementing before loading makes the query ask for the following page, whose rows are
        // appended.
        ++page;
        loadItems(false);
    }

    /* DateTime Picker
    *Date*/
    public void showDatePicker(int id) {
        // Any id other than ll_event_start_date picks endCalendar, so every other id edits the end
        // date.
        Calendar  c = id == R.id.ll_event_start_date ? startCalendar : endCalendar;
        // MONTH is zero-based and onDateSelected stores the returned month back unchanged, so the
        // picker must use the same convention; the id is passed along so the callback knows which
        // calendar to set.
        DatePickerFragment.newInstance(this, c.get(YEAR), c.get(MONTH), c.get(DAY_OF_MONTH), id).show(getFragmentManager(), "DATE_PICKER_DIALOG");
    }

    // DateTime Picker Time
    public void showTimePicker(int id) {
        Calendar  c = id == R.id.ll_event_start_time ? startCalendar : endCalendar;
        // HOUR_OF_DAY runs from 0 to 23, for example 18 for 6 PM, and onTimeSelected writes it
        // back the same way.
        TimePickerFragment.newInstance(this, c.get(HOUR_OF_DAY), c.get(MINUTE), id).show(getFragmentManager(), "TIME_PICKER_DIALOG");
    }

    @Override public void onDateSelected(int year, int month, int day, int id) {
        if (id == R.id.ll_event_start_date) {
            startCalendar.set(YEAR, year);
            startCalendar.set(MONTH, month);
            startCalendar.set(DAY_OF_MONTH, day);
            ((HistoryFragment) getParentFragment()).setStartDate(startCalendar);
        } else {
            endCalendar.set(YEAR, year);
            endCalendar.set(MONTH, month);
            endCalendar.set(DAY_OF_MONTH, day);
            ((HistoryFragment) getParentFragment()).setEndDate(endCalendar);
        }
    }

    @Override public void onTimeSelected(int hour, int minute, int id) {
        if (id == R.id.ll_event_start_time) {
            startTimeSet = true;
            startCalendar.set(HOUR_OF_DAY, hour);
            startCalendar.set(MINUTE, minute);
            ((HistoryFragment) getParentFragment()).setStartTime(hour, minute);
        } else {
            endTimeSet = true;
            endCalendar.set(HOUR_OF_DAY, hour);
            endCalendar.set(MINUTE, minute);
            ((HistoryFragment) getParentFragment()).setEndTime(hour, minute);
        }
    }

}
