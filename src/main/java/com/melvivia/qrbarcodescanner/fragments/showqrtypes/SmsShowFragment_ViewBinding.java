/*
 * Connects the four TextView fields of an SmsShowFragment to views in its inflated layout, and
 * clears them again on unbind.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class SmsShowFragment_ViewBinding implements Unbinder {
  private SmsShowFragment target;

  /**
   * Each lookup fails with an error naming the quoted field if the id is absent or the view is not
   * a TextView, so a layout missing any of the four cannot be bound.
   */
  public SmsShowFragment_ViewBinding(SmsShowFragment target, View source) {
    this.target = target;

    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phn_title, "field 'tvPhoneTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phn, "field 'tvPhone'", TextView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    SmsShowFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneTitle = null;
    target.tvPhone = null;
    target.tvMsgTitle = null;
    target.tvMsg = null;
  }
}
