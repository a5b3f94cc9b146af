/*
 * Binds PhoneShowFragment's single tvQRPhone field to R.id.tv_qr_phone, failing if that view is
 * missing or not a TextView. unbind nulls the field, and a second unbind throws
 * IllegalStateException because the target is already cleared.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class PhoneShowFragment_ViewBinding implements Unbinder {
  private PhoneShowFragment target;

  public PhoneShowFragment_ViewBinding(PhoneShowFragment target, View source) {
    this.target = target;

    target.tvQRPhone = Utils.findRequiredViewAsType(source, R.id.tv_qr_phone, "field 'tvQRPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    PhoneShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQRPhone = null;
  }
}
