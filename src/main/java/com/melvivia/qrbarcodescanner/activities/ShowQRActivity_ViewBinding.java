/*
 * Fills ShowQRActivity's seven view fields from the layout under source and empties them again on
 * unbind. The ids match the activity's binding annotations, so adding a bound view there means
 * adding a line to both methods here.
 */
package com.melvivia.qrbarcodescanner.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class ShowQRActivity_ViewBinding implements Unbinder {
  private ShowQRActivity target;

  public ShowQRActivity_ViewBinding(ShowQRActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the view is absent or of the wrong
    // class. A layout missing any of these ids therefore stops the activity at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_show_data, "field 'frameLayout'", FrameLayout.class);
    target.ibTextImg = Utils.findRequiredViewAsType(source, R.id.btn_text_img, "field 'ibTextImg'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.llActionBtns = Utils.findRequiredViewAsType(source, R.id.ll_action_btns, "field 'llActionBtns'", LinearLayout.class);
    target.imageViewShowQR = Utils.findRequiredViewAsType(source, R.id.img_btn_qr, "field 'imageViewShowQR'", ImageView.class);
    target.linearLayoutAdModView = Utils.findRequiredViewAsType(source, R.id.ll_adView, "field 'linearLayoutAdModView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShowQRActivity target = this.target;
    // unbind may run only once. target is cleared before the fields, so a later call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.frameLayout = null;
    target.ibTextImg = null;
    target.tvText = null;
    target.llActionBtns = null;
    target.imageViewShowQR = null;
    target.linearLayoutAdModView = null;
  }
}
