/*
 * Connects SettingsActivity's view fields to the views of its inflated layout, and later clears
 * them. The constructor looks up each id under source and assigns the cast view to the matching
 * field. unbind sets all seven fields back to null.
 */
package com.melvivia.qrbarcodescanner.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is what that error message reports.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swPrefVibrate = Utils.findRequiredViewAsType(source, R.id.pref_vibrate, "field 'swPrefVibrate'", Switch.class);
    target.swPrefBeep = Utils.findRequiredViewAsType(source, R.id.pref_beep, "field 'swPrefBeep'", Switch.class);
    target.swPrefWebPageAuto = Utils.findRequiredViewAsType(source, R.id.pref_web_page_auto, "field 'swPrefWebPageAuto'", Switch.class);
    target.swPrefCopyClipboardAuto = Utils.findRequiredViewAsType(source, R.id.pref_auto_copy_auto, "field 'swPrefCopyClipboardAuto'", Switch.class);
    target.tvPermiumUpgrade = Utils.findRequiredViewAsType(source, R.id.pref_upgrade, "field 'tvPermiumUpgrade'", TextView.class);
    target.linearLayoutAdModView = Utils.findRequiredViewAsType(source, R.id.ll_adView, "field 'linearLayoutAdModView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws because the first one cleared target. The local copy keeps the
    // activity reachable for the null assignments below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.swPrefVibrate = null;
    target.swPrefBeep = null;
    target.swPrefWebPageAuto = null;
    target.swPrefCopyClipboardAuto = null;
    target.tvPermiumUpgrade = null;
    target.linearLayoutAdModView = null;
  }
}
