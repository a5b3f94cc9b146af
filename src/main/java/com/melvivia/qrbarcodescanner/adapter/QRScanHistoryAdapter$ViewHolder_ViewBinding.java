/*
 * Finds each row view of a QRScanHistoryAdapter.ViewHolder by id in the inflated row and stores it
 * in the matching holder field. Each lookup is required, so a missing view or one of the wrong
 * type fails at once. The holder's constructor reaches this class through ButterKnife.bind, and
 * unbind() later clears every field it filled.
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

public class QRScanHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind() sets it to null, so a second unbind() throws
   * instead of running twice.
   */
  private QRScanHistoryAdapter.ViewHolder target;

  public QRScanHistoryAdapter$ViewHolder_ViewBinding(QRScanHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageButton.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.tvTextVal = Utils.findRequiredViewAsType(source, R.id.tv_text_value, "field 'tvTextVal'", TextView.class);
    target.tvTextTime = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'tvTextTime'", TextView.class);
    target.deleteCheckBox = Utils.findRequiredViewAsType(source, R.id.delete_check_box, "field 'deleteCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    QRScanHistoryAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.llRecord = null;
    target.tvTextVal = null;
    target.tvTextTime = null;
    target.deleteCheckBox = null;
  }
}
