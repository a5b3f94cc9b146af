/*
 * Binds ContactShowFragment's fourteen TextViews, seven value views each paired with a title view,
 * from the inflated view when the binder is constructed. It keeps the fragment as target until
 * unbind, which sets the same fourteen fields back to null. A second unbind throws
 * IllegalStateException instead of clearing again.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class ContactShowFragment_ViewBinding implements Unbinder {
  private ContactShowFragment target;

  public ContactShowFragment_ViewBinding(ContactShowFragment target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view that is not a TextView, makes construction
    // throw, so fragment_contact_show must contain all fourteen ids.
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitleTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tvTitleTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tvCompanyTitle'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvURLTitle = Utils.findRequiredViewAsType(source, R.id.tv_url_title, "field 'tvURLTitle'", TextView.class);
    target.tvURL = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvURL'", TextView.class);
    target.tvAddrTitle = Utils.findRequiredViewAsType(source, R.id.tv_addr_title, "field 'tvAddrTitle'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactShowFragment target = this.target;
    // A null target marks a binder that has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets a destroyed view hierarchy be collected while the fragment
    // object lives on.
    target.tvNameTitle = null;
    target.tvName = null;
    target.tvTitleTitle = null;
    target.tvTitle = null;
    target.tvCompanyTitle = null;
    target.tvCompany = null;
    target.tvPhoneTitle = null;
    target.tvPhone = null;
    target.tvEmailTitle = null;
    target.tvEmail = null;
    target.tvURLTitle = null;
    target.tvURL = null;
    target.tvAddrTitle = null;
    target.tvAddr = null;
  }
}
