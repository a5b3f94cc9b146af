/*
 * Binds EmailShowFragment's six TextViews, the address, subject and message views and their
 * titles, from the inflated view when the binder is constructed, and sets them back to null on
 * unbind. Each lookup is required, so fragment_email_show must contain every id as a TextView. The
 * binder keeps the fragment only until unbind, and calling unbind twice throws
 * IllegalStateException.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class EmailShowFragment_ViewBinding implements Unbinder {
  private EmailShowFragment target;

  public EmailShowFragment_ViewBinding(EmailShowFragment target, View source) {
    this.target = target;

    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'tvSub'", TextView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tvMsgTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    EmailShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmailTitle = null;
    target.tvEmail = null;
    target.tvSubTitle = null;
    target.tvSub = null;
    target.tvMsgTitle = null;
    target.tvMsg = null;
  }
}
