/*
 * Shows a stored scan as plain barcode text. It loads the HistoryItem named by the record_id and
 * record_type arguments, draws its code again as a 1024x1024 bitmap, and decodes that bitmap with
 * the vision detector to get a Barcode value. The decoded text fills tvBarcodeText and the host
 * ShowQRActivity's qrText and qrData, and copy and share buttons are added. The auto_copy_text
 * preference decides whether qrText is then copied to the clipboard. The host must be a
 * ShowQRActivity, and its imageViewShowQR gets the bitmap whether or not decoding found anything.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.activities.ShowQRActivity;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import net.glxn.qrgen.android.QRCode;

public class BarcodeShowFragment  extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView through BarcodeShowFragment_ViewBinding, and set
     * back to null by its unbind.
     */
    @BindView(R.id.tv_barcode_text)
    TextView tvBarcodeText;

    /**
     * Inflates with attachToRoot false, so the fragment framework adds the view to viewGroup
     * later. Activity.runOnUiThread runs the action at once when called from the UI thread, as
     * onCreateView is, so the views are filled before v is returned.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        //create the layout
        View v = layoutInflater.inflate(R.layout.fragment_barcode_show, viewGroup, false);

        //bind the views
        ButterKnife.bind(this, v);

        //setup the views
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without arguments nothing is loaded and no image is set, so only the inflated
                // layout is shown.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // Bundle.getLong gives 0 and getString gives null when the key is absent.
                    HistoryItem mLastResult = new ScanDatabaseHelper(getContext()).findScanResult(bundle.getLong("record_id"), bundle.getString("record_type"));

                    Bitmap codeBitmap = null;
                    // Type 1 records are drawn with their stored format. Others, and any type 1
                    // record for which generateBarcode returns null, go through c at the same
                    // 1024x1024 size.
                    if(mLastResult.getCodeType() == 1) {
                        codeBitmap = ResultActions.generateBarcode(mLastResult.getContent(), mLastResult.getFormat(), 1024, 1024);
                    } else {
                        codeBitmap = QRCode.from(mLastResult.getContent()).withSize(1024, 1024).bitmap();
                    }
                    if(codeBitmap ==null) {
                        codeBitmap = QRCode.from(mLastResult.getContent()).withSize(1024, 1024).bitmap();
                    }
                    // The cast throws ClassCastException if the fragment sits in any other
                    // activity, because qrText, qrData, addActionButton and imageViewShowQR belong
                    // to ShowQRActivity.
                    ShowQRActivity activity = (ShowQRActivity) getActivity();
                    activity.qrText.append("");


                    com.google.android.gms.vision.barcode.Barcode data = null;


                    // The stored content is not parsed directly: the drawn bitmap is run back
                    // through the detector, and only the entry at index 0 of the returned
                    // SparseArray is used.
                    SparseArray<com.google.android.gms.vision.barcode.Barcode> result = ResultActions.getApiClient(getContext()).detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(codeBitmap).build());

                    // An empty result adds no text, buttons or qrData, and only the image is set.
                    if(result.size()>0) {
                        // With no displayValue, no text or buttons are added, but the image below is still
                        // shown.
                        if (result.valueAt(0).displayValue != null) {
                            data = result.valueAt(0);

                            tvBarcodeText.setText(data.displayValue);
                            // qrData and qrText on the activity now both carry this result.
                            activity.qrData = data;
                            activity.qrText.append(data.displayValue);
                            activity.addActionButton(R.drawable.ic_copy_clipboard, "Copy to clipboard", 203);
                            activity.addActionButton(R.drawable.ic_share, "Share", 204);
                            // This also runs at once on the UI thread, so it sees qrText after the
                            // decoded text has been appended.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the private "strings" preferences. auto_copy_text is
                                    // false when unset, so nothing is copied by default.
                                    SharedPreferences prefs = getActivity().getSharedPreferences("strings", Context.MODE_PRIVATE);
                                    boolean autoCopy = prefs.getBoolean("auto_copy_text", false);

                                    if (autoCopy) {
                                        ResultActions.copyToClipboard(getActivity(), activity.qrText.toString());
                                    }
                                }
                            });
                        }
                    }

                    // show the code image
                    activity.imageViewShowQR.setImageBitmap(codeBitmap);
                }
            }
        });

        return v;
    }
}
