/*
 * Binds EmailFragment's three EditTexts from the inflated view by id, throwing on a missing or
 * mistyped view. unbind nulls them once and throws if it is called again.
 */
package com.melvivia.qrbarcodescanner.fragments.qrtypes;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class EmailFragment_ViewBinding implements Unbinder {
  private EmailFragment target;

  public EmailFragment_ViewBinding(final EmailFragment target, View source) {
    this.target = target;

    target.etToEmail = Utils.findRequiredViewAsType(source, R.id.ll_email_et_email, "field 'etToEmail'", EditText.class);
    target.etSub = Utils.findRequiredViewAsType(source, R.id.ll_email_et_sub, "field 'etSub'", EditText.class);
    target.etBody = Utils.findRequiredViewAsType(source, R.id.ll_email_et_msg, "field 'etBody'", EditText.class);
  }

  @Override
  public void unbind() {
    EmailFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etToEmail = null;
    target.etSub = null;
    target.etBody = null;
  }
}
