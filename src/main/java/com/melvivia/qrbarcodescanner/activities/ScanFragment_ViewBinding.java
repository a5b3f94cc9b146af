/*
 * Binds ScanFragment's five views: the constructor looks each one up by id in the inflated layout
 * and assigns it to the fragment's package-private field, and findRequiredViewAsType fails when a
 * view is missing or has the wrong type; unbind() nulls them all.
 */
package com.melvivia.qrbarcodescanner.activities;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvivia.qrbarcodescanner.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  public ScanFragment_ViewBinding(ScanFragment target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'surfaceView'", SurfaceView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'linearLayout'", FrameLayout.class);
    target.ivFlashBtn = Utils.findRequiredViewAsType(source, R.id.iv_flash_btn, "field 'ivFlashBtn'", ImageView.class);
    target.ivGalleryBtn = Utils.findRequiredViewAsType(source, R.id.iv_gallery_btn, "field 'ivGalleryBtn'", ImageView.class);
    target.seekBarCamera = Utils.findRequiredViewAsType(source, R.id.sb_camera_zoom, "field 'seekBarCamera'", SeekBar.class);
  }

  @Override
  public void unbind() {
    ScanFragment target = this.target;
    // Clearing target first makes a second unbind() throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.linearLayout = null;
    target.ivFlashBtn = null;
    target.ivGalleryBtn = null;
    target.seekBarCamera = null;
  }
}
