/*
 * Assigns the eighteen view fields of GenerateQRFragment from its inflated layout and nulls them
 * on unbind, so the fragment stops referencing those views. The constructor is the bind step;
 * unbind() reverses it and may be called only once per instance.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class GenerateQRFragment_ViewBinding implements Unbinder {
  private GenerateQRFragment target;

  /**
   * Runs once per bind and stores the target so unbind() can reach it; the lookups below come in
   * pairs, each row layout followed by its image button.
   */
  public GenerateQRFragment_ViewBinding(GenerateQRFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or the view cannot be cast,
    // naming the field from the quoted string; a layout change that drops or retypes any of these
    // views fails here rather than at first use.
    target.llBtnText = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'llBtnText'", LinearLayout.class);
    target.imgBtnText = Utils.findRequiredViewAsType(source, R.id.btn_text_img, "field 'imgBtnText'", ImageButton.class);
    target.llBtnWebsite = Utils.findRequiredViewAsType(source, R.id.btn_website, "field 'llBtnWebsite'", LinearLayout.class);
    target.imgBtnWebsite = Utils.findRequiredViewAsType(source, R.id.btn_website_img, "field 'imgBtnWebsite'", ImageButton.class);
    target.llBtnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'llBtnPhone'", LinearLayout.class);
    target.imgBtnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone_img, "field 'imgBtnPhone'", ImageButton.class);
    target.llBtnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact, "field 'llBtnContact'", LinearLayout.class);
    target.imgBtnContact = Utils.findRequiredViewAsType(source, R.id.btn_contact_img, "field 'imgBtnContact'", ImageButton.class);
    target.llBtnEmail = Utils.findRequiredViewAsType(source, R.id.btn_email, "field 'llBtnEmail'", LinearLayout.class);
    target.imgBtnEmail = Utils.findRequiredViewAsType(source, R.id.btn_email_img, "field 'imgBtnEmail'", ImageButton.class);
    target.llBtnSMS = Utils.findRequiredViewAsType(source, R.id.btn_sms, "field 'llBtnSMS'", LinearLayout.class);
    target.imgBtnSMS = Utils.findRequiredViewAsType(source, R.id.btn_sms_img, "field 'imgBtnSMS'", ImageButton.class);
    target.llBtnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'llBtnLocation'", LinearLayout.class);
    target.imgBtnLoc = Utils.findRequiredViewAsType(source, R.id.btn_location_img, "field 'imgBtnLoc'", ImageButton.class);
    target.llBtnEvent = Utils.findRequiredViewAsType(source, R.id.btn_event, "field 'llBtnEvent'", LinearLayout.class);
    target.imgBtnEvent = Utils.findRequiredViewAsType(source, R.id.btn_event_img, "field 'imgBtnEvent'", ImageButton.class);
    target.llBtnWifi = Utils.findRequiredViewAsType(source, R.id.btn_wifi, "field 'llBtnWifi'", LinearLayout.class);
    target.imgBtnWifi = Utils.findRequiredViewAsType(source, R.id.btn_wifi_img, "field 'imgBtnWifi'", ImageButton.class);
  }

  @Override
  public void unbind() {
    GenerateQRFragment target = this.target;
    // Clearing target before nulling the fields means any later unbind() on this object throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to one list must be added
    // to the other.
    target.llBtnText = null;
    target.imgBtnText = null;
    target.llBtnWebsite = null;
    target.imgBtnWebsite = null;
    target.llBtnPhone = null;
    target.imgBtnPhone = null;
    target.llBtnContact = null;
    target.imgBtnContact = null;
    target.llBtnEmail = null;
    target.imgBtnEmail = null;
    target.llBtnSMS = null;
    target.imgBtnSMS = null;
    target.llBtnLocation = null;
    target.imgBtnLoc = null;
    target.llBtnEvent = null;
    target.imgBtnEvent = null;
    target.llBtnWifi = null;
    target.imgBtnWifi = null;
  }
}
