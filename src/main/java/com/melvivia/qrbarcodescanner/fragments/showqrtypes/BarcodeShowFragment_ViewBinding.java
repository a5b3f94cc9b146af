/*
 * Looks up the required tv_barcode_text TextView in the inflated view and stores it in
 * BarcodeShowFragment.tvBarcodeText, then sets that field back to null on unbind. A second unbind
 * throws IllegalStateException, because target has already been cleared.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class BarcodeShowFragment_ViewBinding implements Unbinder {
  private BarcodeShowFragment target;

  public BarcodeShowFragment_ViewBinding(BarcodeShowFragment target, View source) {
    this.target = target;

    target.tvBarcodeText = Utils.findRequiredViewAsType(source, R.id.tv_barcode_text, "field 'tvBarcodeText'", TextView.class);
  }

  @Override
  public void unbind() {
    BarcodeShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarcodeText = null;
  }
}
