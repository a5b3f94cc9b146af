/*
 * Fills PremiumUserActivity's view fields from a root view and clears them again. The three text
 * labels are required, so a missing id fails in the constructor, while the pager, tab indicator
 * and toolbar are optional and may stay null, which is why onCreate checks the toolbar before
 * building the slider.
 */
package com.melvivia.qrbarcodescanner.iap;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melvivia.qrbarcodescanner.R;

public class PremiumUserActivity_ViewBinding implements Unbinder {
  private PremiumUserActivity target;

  public PremiumUserActivity_ViewBinding(PremiumUserActivity target, View source) {
    this.target = target;

    target.tvMonthlyAmnt = Utils.findRequiredViewAsType(source, R.id.tv_monthly_amnt, "field 'tvMonthlyAmnt'", TextView.class);
    target.tvYearlyAmnt = Utils.findRequiredViewAsType(source, R.id.tv_yearly_amnt, "field 'tvYearlyAmnt'", TextView.class);
    target.tvActiveSub = Utils.findRequiredViewAsType(source, R.id.id_active_sub, "field 'tvActiveSub'", TextView.class);
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findOptionalViewAsType(source, R.id.indicator, "field 'indicator'", TabLayout.class);
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    PremiumUserActivity target = this.target;
    // Unbinding may happen only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonthlyAmnt = null;
    target.tvYearlyAmnt = null;
    target.tvActiveSub = null;
    target.viewPager = null;
    target.indicator = null;
    target.toolbar = null;
  }
}
