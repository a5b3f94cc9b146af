/*
 * Binds WebsiteShowFragment's tvQRWebsite field to its layout view and nulls it on unbind.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class WebsiteShowFragment_ViewBinding implements Unbinder {
  private WebsiteShowFragment target;

  public WebsiteShowFragment_ViewBinding(WebsiteShowFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when tv_qr_website is missing or not a TextView.
    target.tvQRWebsite = Utils.findRequiredViewAsType(source, R.id.tv_qr_website, "field 'tvQRWebsite'", TextView.class);
  }

  @Override
  public void unbind() {
    WebsiteShowFragment target = this.target;
    // Nulling target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQRWebsite = null;
  }
}
