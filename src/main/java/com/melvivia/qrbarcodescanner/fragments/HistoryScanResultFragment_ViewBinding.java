/*
 * Connects HistoryScanResultFragment's list and empty-text fields to views found by id in the
 * inflated layout, and clears them again. Each lookup throws if its id is missing or the view has
 * another type.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class HistoryScanResultFragment_ViewBinding implements Unbinder {
  private HistoryScanResultFragment target;

  public HistoryScanResultFragment_ViewBinding(HistoryScanResultFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noNotFound = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryScanResultFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noNotFound = null;
  }
}
