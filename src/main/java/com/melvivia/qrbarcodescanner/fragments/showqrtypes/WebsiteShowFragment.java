/*
 * Shows a stored web link scan. Inside onCreateView the history record from the arguments is
 * redrawn as a 1024×1024 image and decoded with the Play Services vision detector. The first
 * result's url is shown, written to the host ShowQRActivity's qrText and used for action button 8,
 * followed by copy and share buttons. When the detector gives no url, one is made from
 * displayValue. Two preferences are then checked: auto_web_link opens the link and auto_copy_text
 * copies qrText.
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
import com.melvivia.qrbarcodescanner.activities.ShowQRActivity;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import net.glxn.qrgen.android.QRCode;

public class WebsiteShowFragment extends Fragment {

    @BindView(R.id.tv_qr_website)
    TextView tvQRWebsite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_website_show, parent, false);
        ButterKnife.bind(this, rootView);

        // Runs at once, since onCreateView is on the main thread; rootView is returned only after
        // it ends.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Bundle barcodeData = getArguments();
                // Without arguments the fragment returns the bare layout.
                if (barcodeData != null) {
                    ScanDatabaseHelper dbHandler = new ScanDatabaseHelper(getContext());
                    // record_id reads as 0 when it is absent from the Bundle.
                    HistoryItem newItem = dbHandler.findScanResult(barcodeData.getLong("record_id"), barcodeData.getString("record_type"));

                    // Load the QR/Barcode image
                    Bitmap myBitmap;
                    // Type 1 records are drawn with generateBarcode in their stored format, others
                    // as a QR code of the content.
                    if (newItem.getCodeType() == 1)
                        myBitmap = ResultActions.generateBarcode(newItem.getContent(),
                                newItem.getFormat(), 1024, 1024);
                    else
                        myBitmap = QRCode.from(newItem.getContent()).withSize(1024, 1024).bitmap();

                    // A null bitmap is replaced by a QR code of the content, so the detector has
                    // an image to read.
                    if (myBitmap == null)
                        myBitmap = QRCode.from(newItem.getContent()).withSize(1024, 1024).bitmap();

                    // Fails the cast unless the host activity is a ShowQRActivity.
                    final ShowQRActivity rootActivity = (ShowQRActivity)getActivity();
                    rootActivity.qrText.append("");

                    // Decode the generated image again to get the structured barcode data
                    SparseArray<com.google.android.gms.vision.barcode.Barcode> barcodes = ResultActions.getApiClient(getContext())
                            .detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(myBitmap).build());
                    if (barcodes.size() > 0) {
                        // final so the inner Runnable can read barcode.url; the url set below also
                        // changes the object held in qrData.
                        final com.google.android.gms.vision.barcode.Barcode barcode = barcodes.valueAt(0);
                        rootActivity.qrData = barcode;

                        // For type 8 with no url, url is built from displayValue passed as both arguments.
                        if (barcodes.valueAt(0).url == null && ResultActions.refineType(barcode.valueFormat, barcode.displayValue) == 8) {
                            barcode.url = new com.google.android.gms.vision.barcode.Barcode.UrlBookmark(barcode.displayValue, barcode.displayValue);
                        }
                        // Fall back to the raw text as the link
                        if (barcodes.valueAt(0).url == null) {
                            barcode.url = new com.google.android.gms.vision.barcode.Barcode.UrlBookmark(barcode.displayValue, barcode.displayValue);
                        }

                        // Both checks above leave url non-null, so url.url can be read here. It supplies
                        // the shown text, the label of button 8 and the URL opened below.
                        tvQRWebsite.setText(barcode.url.url);
                        rootActivity.qrText.append("Website : " + barcode.url.url);

                        rootActivity.addActionButton(R.drawable.ic_website, barcode.url.url, 8);
                        rootActivity.addActionButton(R.drawable.ic_copy_clipboard, "Copy to clipboard", 203);
                        rootActivity.addActionButton(R.drawable.ic_share, "Share", 204);

                        // Runs at once, after the buttons and qrText are complete; both flags
                        // default to false when unset.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences sharedPref = getActivity().getSharedPreferences("strings", Context.MODE_PRIVATE);
                                // The open comes before the copy, so when both flags are on the
                                // link is opened first and qrText is copied after.
                                if (sharedPref.getBoolean("auto_web_link", false)) {
                                    ResultActions.openUrl(barcode.url.url, getContext());
                                }
                                if (sharedPref.getBoolean("auto_copy_text", false)){
                                    ResultActions.copyToClipboard(getActivity(), rootActivity.qrText.toString());
                                }
                            }
                        });
                    }

                    // Set last, and also when nothing was detected.
                    rootActivity.imageViewShowQR.setImageBitmap(myBitmap);
                }
            }
        });


        return rootView;
    }

}
