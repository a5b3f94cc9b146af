/*
 * Connects ContactFragment to its inflated layout. The constructor looks up each of the eight
 * EditTexts by id and writes it straight into the fragment's package-visible field, and unbind
 * clears them again. Utils.findRequiredViewAsType throws, naming the field from the quoted string,
 * when a view is missing or of another type.
 */
package com.melvivia.qrbarcodescanner.fragments.qrtypes;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    target.etFName = Utils.findRequiredViewAsType(source, R.id.ll_contact_et_fname, "field 'etFName'", EditText.class);
    target.etLName = Utils.findRequiredViewAsType(source, R.id.ll_contact_et_lname, "field 'etLName'", EditText.class);
    target.etCName = Utils.findRequiredViewAsType(source, R.id.ll_contact_et_company, "field 'etCName'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.ll_contact_et_title, "field 'etTitle'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.ll_contact_et_phone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.ll_contact_et_email, "field 'etEmail'", EditText.class);
    target.etWebsite = Utils.findRequiredViewAsType(source, R.id.ll_contact_et_website, "field 'etWebsite'", EditText.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.ll_contact_et_addr, "field 'etAddr'", EditText.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // Because target is cleared first, a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no references to the old view.
    target.etFName = null;
    target.etLName = null;
    target.etCName = null;
    target.etTitle = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etWebsite = null;
    target.etAddr = null;
  }
}
