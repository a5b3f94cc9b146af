/*
 * Binds HistoryCreateResultFragment's RecyclerView and empty-state TextView from its layout and
 * nulls both on unbind, which throws if called twice.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class HistoryCreateResultFragment_ViewBinding implements Unbinder {
  private HistoryCreateResultFragment target;

  public HistoryCreateResultFragment_ViewBinding(HistoryCreateResultFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view has the wrong type, so the layout must
    // hold a RecyclerView and a TextView under these ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noNotFound = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryCreateResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noNotFound = null;
  }
}
