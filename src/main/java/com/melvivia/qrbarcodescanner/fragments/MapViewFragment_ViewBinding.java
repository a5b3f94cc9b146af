/*
 * Connects MapViewFragment's mapView field to the view with the mapView id and clears it on
 * unbind. A missing or wrongly typed view throws during lookup.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.melvivia.qrbarcodescanner.R;

public class MapViewFragment_ViewBinding implements Unbinder {
  private MapViewFragment target;

  public MapViewFragment_ViewBinding(MapViewFragment target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MapViewFragment target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
