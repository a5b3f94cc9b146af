/*
 * Links TextShowFragment's one TextView field to its layout view and clears it on unbind.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class TextShowFragment_ViewBinding implements Unbinder {
  private TextShowFragment target;

  public TextShowFragment_ViewBinding(TextShowFragment target, View source) {
    this.target = target;

    // Fails with an error naming tvQRText if the layout has no tv_qr_text TextView.
    target.tvQRText = Utils.findRequiredViewAsType(source, R.id.tv_qr_text, "field 'tvQRText'", TextView.class);
  }

  @Override
  public void unbind() {
    TextShowFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQRText = null;
  }
}
