/*
 * Assigns EventFragment's seven views from the inflated layout by id and clears them on unbind.
 * The start date view is looked up as a TextView, matching the field's declared type, while the
 * other six are EditTexts. findRequiredViewAsType throws, with the quoted field name, when a view
 * is absent or of the wrong class.
 */
package com.melvivia.qrbarcodescanner.fragments.qrtypes;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  public EventFragment_ViewBinding(final EventFragment target, View source) {
    this.target = target;

    target.etStartDate = Utils.findRequiredViewAsType(source, R.id.ll_event_start_date, "field 'etStartDate'", TextView.class);
    target.etStartTime = Utils.findRequiredViewAsType(source, R.id.ll_event_start_time, "field 'etStartTime'", EditText.class);
    target.etEndDate = Utils.findRequiredViewAsType(source, R.id.ll_event_end_date, "field 'etEndDate'", EditText.class);
    target.etEndTime = Utils.findRequiredViewAsType(source, R.id.ll_event_end_time, "field 'etEndTime'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.ll_event_title, "field 'etTitle'", EditText.class);
    target.etEventDesc = Utils.findRequiredViewAsType(source, R.id.ll_event_desc, "field 'etEventDesc'", EditText.class);
    target.llEventLoc = Utils.findRequiredViewAsType(source, R.id.ll_event_location, "field 'llEventLoc'", EditText.class);
  }

  @Override
  public void unbind() {
    EventFragment target = this.target;
    // Clearing target before the fields makes any further unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the fragment holds no view references; its ten stored ints are left as they were.
    target.etStartDate = null;
    target.etStartTime = null;
    target.etEndDate = null;
    target.etEndTime = null;
    target.etTitle = null;
    target.etEventDesc = null;
    target.llEventLoc = null;
  }
}
