/*
 * Wires the six TextView fields of a WifiShowFragment to their views in a layout and clears them
 * on unbind.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class WifiShowFragment_ViewBinding implements Unbinder {
  private WifiShowFragment target;

  public WifiShowFragment_ViewBinding(WifiShowFragment target, View source) {
    this.target = target;

    // Each call throws, naming the quoted field, if its id is absent from source or the view is
    // not a TextView.
    target.tvNetworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_network_title, "field 'tvNetworkTitle'", TextView.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextView.class);
    target.tvPswdTitle = Utils.findRequiredViewAsType(source, R.id.tv_pswd_titile, "field 'tvPswdTitle'", TextView.class);
    target.tvPswd = Utils.findRequiredViewAsType(source, R.id.tv_pswd, "field 'tvPswd'", TextView.class);
    target.tvEncryptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_encryption_titile, "field 'tvEncryptionTitle'", TextView.class);
    target.tvEncryption = Utils.findRequiredViewAsType(source, R.id.tv_encryption, "field 'tvEncryption'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiShowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so calling unbind twice throws IllegalStateException
    // rather than clearing again.
    this.target = null;

    // After this all six fields are null, so code that uses them needs a fresh bind.
    target.tvNetworkTitle = null;
    target.tvNetwork = null;
    target.tvPswdTitle = null;
    target.tvPswd = null;
    target.tvEncryptionTitle = null;
    target.tvEncryption = null;
  }
}
