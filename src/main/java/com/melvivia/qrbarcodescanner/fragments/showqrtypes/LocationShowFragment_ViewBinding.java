/*
 * Binds LocationShowFragment's four TextView fields to their ids in the inflated layout, and
 * clears them on unbind. Each lookup fails if an id is missing or is not a TextView. unbind drops
 * the target before nulling the fields, so a second call throws IllegalStateException.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class LocationShowFragment_ViewBinding implements Unbinder {
  private LocationShowFragment target;

  public LocationShowFragment_ViewBinding(LocationShowFragment target, View source) {
    this.target = target;

    target.tvLatitudeTitle = Utils.findRequiredViewAsType(source, R.id.tv_latitude_title, "field 'tvLatitudeTitle'", TextView.class);
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tv_latitude, "field 'tvLatitude'", TextView.class);
    target.tvLangitudeTitle = Utils.findRequiredViewAsType(source, R.id.tv_langitude_title, "field 'tvLangitudeTitle'", TextView.class);
    target.tvLangitude = Utils.findRequiredViewAsType(source, R.id.tv_langitude, "field 'tvLangitude'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLatitudeTitle = null;
    target.tvLatitude = null;
    target.tvLangitudeTitle = null;
    target.tvLangitude = null;
  }
}
