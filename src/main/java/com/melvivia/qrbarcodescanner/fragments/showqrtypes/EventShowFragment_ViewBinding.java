/*
 * Connects EventShowFragment's ten TextView fields to views in an inflated layout, and later
 * releases them. The constructor looks up each view by id with findRequiredViewAsType, which fails
 * when an id is absent or not a TextView; the quoted field name is used in that failure message.
 * unbind first clears the stored target and then nulls every field, so the fragment must not touch
 * those views afterwards.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class EventShowFragment_ViewBinding implements Unbinder {
  private EventShowFragment target;

  /**
   * Receives the fragment and the root view that were passed to ButterKnife.bind. All ten ids must
   * exist in that layout.
   */
  public EventShowFragment_ViewBinding(EventShowFragment target, View source) {
    this.target = target;

    target.tvTitleTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tvTitleTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStartDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_start_date_title, "field 'tvStartDateTitle'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_date_title, "field 'tvEndDateTitle'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_desc_title, "field 'tvDescTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvLocTitle = Utils.findRequiredViewAsType(source, R.id.tv_loc_title, "field 'tvLocTitle'", TextView.class);
    target.tvLoc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tvLoc'", TextView.class);
  }

  @Override
  public void unbind() {
    EventShowFragment target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleTitle = null;
    target.tvTitle = null;
    target.tvStartDateTitle = null;
    target.tvStartDate = null;
    target.tvEndDateTitle = null;
    target.tvEndDate = null;
    target.tvDescTitle = null;
    target.tvDesc = null;
    target.tvLocTitle = null;
    target.tvLoc = null;
  }
}
