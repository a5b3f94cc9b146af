/*
 * Binds LocationFragment's latitude and longitude EditTexts from the inflated view by id, throwing
 * if either is missing or mistyped. unbind nulls both and throws if it is called a second time.
 */
package com.melvivia.qrbarcodescanner.fragments.qrtypes;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class LocationFragment_ViewBinding implements Unbinder {
  private LocationFragment target;

  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    target.etLatitude = Utils.findRequiredViewAsType(source, R.id.ll_location_lat, "field 'etLatitude'", EditText.class);
    target.etLangitude = Utils.findRequiredViewAsType(source, R.id.ll_location_lang, "field 'etLangitude'", EditText.class);
  }

  @Override
  public void unbind() {
    LocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated call fail.
    this.target = null;

    target.etLatitude = null;
    target.etLangitude = null;
  }
}
