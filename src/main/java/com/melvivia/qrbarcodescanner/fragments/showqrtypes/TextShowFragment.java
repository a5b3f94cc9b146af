/*
 * Shows a stored plain-text scan. onCreateView reads the history record named by its arguments and
 * redraws it as a 1024×1024 barcode or QR image. It decodes that image with the Play Services
 * vision detector and shows the first result's displayValue. The host ShowQRActivity receives the
 * decoded barcode in qrData, a Text line in qrText, and copy and share buttons, and then the auto
 * copy preference is applied to the finished qrText. The image goes into the activity's image view
 * last, with or without a detection.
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

public class TextShowFragment extends Fragment {

    @BindView(R.id.tv_qr_text)
    TextView tvQRText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_text_show, parent, false);
        // The view must be bound before the Runnable below writes to tvQRText.
        ButterKnife.bind(this, rootView);

        // runOnUiThread called from the main thread runs the Runnable immediately, so everything
        // below finishes before rootView is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle barcodeData = getArguments();
                // A fragment created without arguments shows only the inflated layout.
                if (barcodeData != null) {
                    ScanDatabaseHelper dbHandler = new ScanDatabaseHelper(getContext());
                    HistoryItem newItem = dbHandler.findScanResult(barcodeData.getLong("record_id"), barcodeData.getString("record_type"));

                    // Load the QR/Barcode image
                    Bitmap myBitmap;
                    // Only code type 1 goes through generateBarcode with its stored format; a null
                    // result there falls back to a QR code below.
                    if (newItem.getCodeType() == 1)
                        myBitmap = ResultActions.generateBarcode(newItem.getContent(),
                                newItem.getFormat(), 1024, 1024);
                    else
                        myBitmap = QRCode.from(newItem.getContent()).withSize(1024, 1024).bitmap();

                    if (myBitmap == null)
                        myBitmap = QRCode.from(newItem.getContent()).withSize(1024, 1024).bitmap();

                    // Requires the host to be a ShowQRActivity; any other host fails the cast.
                    final ShowQRActivity rootActivity = (ShowQRActivity)getActivity();
                    rootActivity.qrText.append("");

                    // Decode the generated image again to get the structured barcode data
                    SparseArray<com.google.android.gms.vision.barcode.Barcode> barcodes = ResultActions.getApiClient(getContext())
                            .detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(myBitmap).build());
                    // Both a detection and a non-null displayValue are required. Otherwise only the image
                    // is shown, with no text, buttons or auto copy.
                    if (barcodes.size() > 0 && barcodes.valueAt(0).displayValue != null) {
                        com.google.android.gms.vision.barcode.Barcode barcode = barcodes.valueAt(0);
                        rootActivity.qrData = barcode;

                        tvQRText.setText(barcode.displayValue);
                        // For displayValue hello, qrText gains Text : hello, which is what auto
                        // copy copies.
                        rootActivity.qrText.append("Text : "+barcode.displayValue);

                        rootActivity.addActionButton(R.drawable.ic_copy_clipboard, "Copy to clipboard", 203);
                        rootActivity.addActionButton(R.drawable.ic_share, "Share", 204);

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Read after qrText is finished. auto_copy_text must be stored as
                                // true, since the default is false.
                                SharedPreferences sharedPref = getActivity().getSharedPreferences("strings", Context.MODE_PRIVATE);
                                if (sharedPref.getBoolean("auto_copy_text", false)){
                                    ResultActions.copyToClipboard(getActivity(), rootActivity.qrText.toString());
                                }
                            }
                        });
                    }

                    rootActivity.imageViewShowQR.setImageBitmap(myBitmap);
                }
            }
        });

        return rootView;
    }

}
