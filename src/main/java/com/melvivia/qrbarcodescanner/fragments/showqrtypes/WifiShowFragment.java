/*
 * Shows a stored Wi-Fi scan. onCreateView redraws the history record from its arguments as a
 * 1024×1024 image and decodes it with the Play Services vision detector. It reads the WiFi part of
 * the first result into three rows: ssid, password and encryption label. The decoded barcode goes
 * to the host ShowQRActivity's qrData, and each non-empty row adds a line to its qrText. Buttons
 * 9, copy and share are added in that order. The auto copy preference then copies the finished
 * qrText, and the image is set last.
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

public class WifiShowFragment extends Fragment {

    /**
     * Fields come in title and value pairs; an empty value hides both views of its pair.
     */
    @BindView(R.id.tv_network_title)
    TextView tvNetworkTitle;
    @BindView(R.id.tv_network)
    TextView tvNetwork;
    @BindView(R.id.tv_pswd_titile)
    TextView tvPswdTitle;
    @BindView(R.id.tv_pswd)
    TextView tvPswd;
    @BindView(R.id.tv_encryption_titile)
    TextView tvEncryptionTitle;
    @BindView(R.id.tv_encryption)
    TextView tvEncryption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wifi_show, parent, false);
        // Bound before the Runnable, which sets text or visibility on all six fields.
        ButterKnife.bind(this, rootView);

        // On the main thread this Runnable runs immediately, so the rows are filled before
        // rootView is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle barcodeData = getArguments();
                // Without arguments nothing is loaded, and the layout is returned as inflated.
                if (barcodeData != null) {
                    ScanDatabaseHelper dbHandler = new ScanDatabaseHelper(getContext());
                    HistoryItem newItem = dbHandler.findScanResult(barcodeData.getLong("record_id"), barcodeData.getString("record_type"));

                    // Load the QR/Barcode image
                    Bitmap myBitmap;
                    // Code type 1 uses generateBarcode in the stored format; anything else becomes
                    // a QR code of the content.
                    if (newItem.getCodeType() == 1)
                        myBitmap = ResultActions.generateBarcode(newItem.getContent(),
                                newItem.getFormat(), 1024, 1024);
                    else
                        myBitmap = QRCode.from(newItem.getContent()).withSize(1024, 1024).bitmap();

                    // A null bitmap from either call is retried as a QR code of the content before
                    // detection.
                    if (myBitmap == null)
                        myBitmap = QRCode.from(newItem.getContent()).withSize(1024, 1024).bitmap();

                    // Only a ShowQRActivity host passes this cast.
                    final ShowQRActivity rootActivity = (ShowQRActivity)getActivity();
                    rootActivity.qrText.append("");

                    // Decode the generated image again to get the structured barcode data
                    SparseArray<com.google.android.gms.vision.barcode.Barcode> barcodes = ResultActions.getApiClient(getContext())
                            .detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(myBitmap).build());
                    if (barcodes.size() > 0) {
                        // One chained assignment stores the first detection both in qrData and in
                        // the local barcode.
                        com.google.android.gms.vision.barcode.Barcode barcode = rootActivity.qrData = barcodes.valueAt(0);

                        // Code 9 is added even when wifiInfo is null below.
                        rootActivity.addActionButton(R.drawable.ic_wifi, "Connect", 9);

                        com.google.android.gms.vision.barcode.Barcode.WiFi wifiInfo = barcode.wifi;
                        // When wifiInfo is null, the three rows are neither set nor hidden, and qrText
                        // gets no lines. The copy and share buttons are still added.
                        if (wifiInfo != null) {

                            if (wifiInfo.ssid != null && wifiInfo.ssid.length() > 0) {
                                tvNetwork.setText(wifiInfo.ssid);
                                // With ssid Home and password abc123, qrText reads Network Type :
                                // Home, newline, Password : abc123, newline, then the Encryption
                                // line if there is one; that last line has no newline.
                                rootActivity.qrText.append("Network Type : " + wifiInfo.ssid + "\n");
                            } else {
                                tvNetwork.setVisibility(View.GONE);
                                tvNetworkTitle.setVisibility(View.GONE);
                            }

                            if (wifiInfo.password != null && wifiInfo.password.length() > 0) {
                                tvPswd.setText(wifiInfo.password);
                                rootActivity.qrText.append("Password : " + wifiInfo.password + "\n");
                            } else {
                                tvPswd.setVisibility(View.GONE);
                                tvPswdTitle.setVisibility(View.GONE);
                            }

                            // getStatusLabel maps the numeric encryptionType to a label. A null or
                            // empty label hides the encryption pair.
                            String status = ResultActions.getStatusLabel(wifiInfo.encryptionType);
                            if (status != null && status.length() > 0) {
                                tvEncryption.setText(status);
                                rootActivity.qrText.append("Encryption : " + status);
                            } else {
                                tvEncryption.setVisibility(View.GONE);
                                tvEncryptionTitle.setVisibility(View.GONE);
                            }
                        }
                        // Added after the WiFi rows whenever something was detected.
                        rootActivity.addActionButton(R.drawable.ic_copy_clipboard, "Copy to clipboard", 203);
                        rootActivity.addActionButton(R.drawable.ic_share, "Share", 204);
                        // Runs at once, after all qrText appends; auto_copy_text defaults to
                        // false.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences sharedPref = getActivity().getSharedPreferences("strings", Context.MODE_PRIVATE);
                                if (sharedPref.getBoolean("auto_copy_text", false)){
                                    ResultActions.copyToClipboard(getActivity(), rootActivity.qrText.toString());
                                }
                            }
                        });
                    }

                    // Shown even when the detector found nothing.
                    rootActivity.imageViewShowQR.setImageBitmap(myBitmap);
                }
            }
        });

        return rootView;
    }

}
