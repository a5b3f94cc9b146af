/*
 * Fills the four view fields of DialogFiltersFragment from an inflated view and later clears them;
 * the constructor is the bind step and unbind() undoes it exactly once.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class DialogFiltersFragment_ViewBinding implements Unbinder {
  private DialogFiltersFragment target;

  public DialogFiltersFragment_ViewBinding(DialogFiltersFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.etStartDate = Utils.findRequiredViewAsType(source, R.id.ll_event_start_date, "field 'etStartDate'", TextView.class);
    target.etStartTime = Utils.findRequiredViewAsType(source, R.id.ll_event_start_time, "field 'etStartTime'", EditText.class);
    target.etEndDate = Utils.findRequiredViewAsType(source, R.id.ll_event_end_date, "field 'etEndDate'", EditText.class);
    target.etEndTime = Utils.findRequiredViewAsType(source, R.id.ll_event_end_time, "field 'etEndTime'", EditText.class);
  }

  @Override
  public void unbind() {
    DialogFiltersFragment target = this.target;
    // A second unbind() throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etStartDate = null;
    target.etStartTime = null;
    target.etEndDate = null;
    target.etEndTime = null;
  }
}
