/*
 * Connects the three button layouts and the ad container of PremiumDialogFragment to views found
 * by id, and nulls them again on unbind. Each lookup throws if its id is absent from the layout or
 * the view is not a LinearLayout. onCreateView relies on all four being set before it adds the
 * listeners and the ad.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class PremiumDialogFragment_ViewBinding implements Unbinder {
  private PremiumDialogFragment target;

  public PremiumDialogFragment_ViewBinding(PremiumDialogFragment target, View source) {
    this.target = target;

    target.cvRewardBtn = Utils.findRequiredViewAsType(source, R.id.btn_txt_reward_btn, "field 'cvRewardBtn'", LinearLayout.class);
    target.cvPaidBtn = Utils.findRequiredViewAsType(source, R.id.btn_txt_paid_btn, "field 'cvPaidBtn'", LinearLayout.class);
    target.llClosePremium = Utils.findRequiredViewAsType(source, R.id.ll_close_premium_btn, "field 'llClosePremium'", LinearLayout.class);
    target.linearLayoutAdModView = Utils.findRequiredViewAsType(source, R.id.ll_adView, "field 'linearLayoutAdModView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PremiumDialogFragment target = this.target;
    // A second unbind throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvRewardBtn = null;
    target.cvPaidBtn = null;
    target.llClosePremium = null;
    target.linearLayoutAdModView = null;
  }
}
