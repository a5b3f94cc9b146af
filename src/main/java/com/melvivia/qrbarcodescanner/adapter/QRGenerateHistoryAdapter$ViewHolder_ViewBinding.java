/*
 * Connects a QRGenerateHistoryAdapter.ViewHolder to the views in its inflated row. The constructor
 * finds each required view by id and stores it in the matching holder field. unbind() sets those
 * same fields to null and drops the holder reference, so it works only once.
 */
package com.melvivia.qrbarcodescanner.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class QRGenerateHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QRGenerateHistoryAdapter.ViewHolder target;

  public QRGenerateHistoryAdapter$ViewHolder_ViewBinding(QRGenerateHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row or the view is not of the
    // requested class; the quoted field name appears in that error.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageButton.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.tvTextVal = Utils.findRequiredViewAsType(source, R.id.tv_text_value, "field 'tvTextVal'", TextView.class);
    target.tvTextTime = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'tvTextTime'", TextView.class);
    target.deleteCheckBox = Utils.findRequiredViewAsType(source, R.id.delete_check_box, "field 'deleteCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    QRGenerateHistoryAdapter.ViewHolder target = this.target;
    // A second call finds target already cleared by the first and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.llRecord = null;
    target.tvTextVal = null;
    target.tvTextTime = null;
    target.deleteCheckBox = null;
  }
}
