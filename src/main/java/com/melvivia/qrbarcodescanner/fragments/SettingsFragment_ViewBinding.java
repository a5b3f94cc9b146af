/*
 * Connects SettingsFragment's vibrate and beep switches to views by id and nulls them on unbind. A
 * missing id or a view that is not a Switch throws during lookup.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.swPrefVibrate = Utils.findRequiredViewAsType(source, R.id.pref_vibrate, "field 'swPrefVibrate'", Switch.class);
    target.swPrefBeep = Utils.findRequiredViewAsType(source, R.id.pref_beep, "field 'swPrefBeep'", Switch.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swPrefVibrate = null;
    target.swPrefBeep = null;
  }
}
