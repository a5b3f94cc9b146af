/*
 * Connects HistoryFragment's view fields to views of its inflated layout and clears them again.
 * The constructor looks up each id in the given root view and assigns the view, type-checked, to
 * the matching field; unbind nulls every field and the back reference. Each binder unbinds once,
 * since a second call finds the back reference already null and throws.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melvivia.qrbarcodescanner.R;

/**
 * Implements Unbinder so the caller can drop the view references when the fragment's view goes
 * away.
 */
public class HistoryFragment_ViewBinding implements Unbinder  {
    private HistoryFragment fragment;

    public HistoryFragment_ViewBinding(HistoryFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredViewAsType fails, naming the quoted field, if the id is absent from the
        // layout or the view has another type, so layout and field types must stay in step.
        fragment.drawerLayoutHistory = Utils.findRequiredViewAsType(view, R.id.drawer_layout_his, "field 'drawerLayoutHistory'", DrawerLayout.class);
        fragment.etStartDate = Utils.findRequiredViewAsType(view, R.id.ll_event_start_date, "field 'etStartDate'", TextView.class);
        fragment.etStartTime = Utils.findRequiredViewAsType(view, R.id.ll_event_start_time, "field 'etStartTime'", EditText.class);
        fragment.etEndDate = Utils.findRequiredViewAsType(view, R.id.ll_event_end_date, "field 'etEndDate'", EditText.class);
        fragment.etEndTime = Utils.findRequiredViewAsType(view, R.id.ll_event_end_time, "field 'etEndTime'", EditText.class);
        fragment.sNetworkType = Utils.findRequiredViewAsType(view, R.id.ll_network_type, "field 'sNetworkType'", Spinner.class);
        fragment.llFilterBtn = Utils.findRequiredViewAsType(view, R.id.ll_filter_btn, "field 'llFilterBtn'", LinearLayout.class);
        fragment.textViewFilterBtn = Utils.findRequiredViewAsType(view, R.id.tv_history, "field 'textViewFilterBtn'", TextView.class);
        fragment.fabFilters = Utils.findRequiredViewAsType(view, R.id.fab_filter, "field 'fabFilters'", FloatingActionButton.class);
        fragment.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        fragment.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HistoryFragment historyFragment = this.fragment;
        if (historyFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The back reference is cleared first so a repeated unbind reaches the exception
            // above.
            this.fragment = null;
            historyFragment.drawerLayoutHistory = null;
            historyFragment.etStartDate = null;
            historyFragment.etStartTime = null;
            historyFragment.etEndDate = null;
            historyFragment.etEndTime = null;
            historyFragment.sNetworkType = null;
            historyFragment.llFilterBtn = null;
            historyFragment.textViewFilterBtn = null;
            historyFragment.fabFilters = null;
            historyFragment.tabLayout = null;
            historyFragment.viewPager = null;
        }
    }
}
