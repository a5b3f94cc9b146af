/*
 * Shows a stored SMS scan. onCreateView loads the history record named by its arguments and
 * redraws it as a 1024×1024 image. It decodes that image with the Play Services vision detector
 * and fills the phone and message rows from the first result. The host ShowQRActivity receives the
 * decoded barcode in qrData, readable lines in qrText, and action buttons in the order 6, number
 * (when present), copy, share. The auto copy preference is applied to the finished qrText, and the
 * image is set last.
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

public class SmsShowFragment extends Fragment {

    /**
     * Each value view has a title view paired with it; both are hidden together when the value is
     * empty.
     */
    @BindView(R.id.tv_phn)
    TextView tvPhone;
    @BindView(R.id.tv_phn_title)
    TextView tvPhoneTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sms_show, parent, false);
        ButterKnife.bind(this, rootView);

        // onCreateView runs on the main thread, so runOnUiThread runs this Runnable at once and
        // the views are filled before rootView is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle barcodeData = getArguments();
                // Without arguments no record is read, and the layout is returned as inflated,
                // with no image or buttons.
                if (barcodeData != null) {
                    ScanDatabaseHelper dbHandler = new ScanDatabaseHelper(getContext());
                    HistoryItem newItem = dbHandler.findScanResult(barcodeData.getLong("record_id"), barcodeData.getString("record_type"));

                    // Load the QR/Barcode image
                    Bitmap myBitmap;
                    // Code type 1 is drawn by generateBarcode in the stored format; any other code
                    // type becomes a QR code of the content.
                    if (newItem.getCodeType() == 1)
                        myBitmap = ResultActions.generateBarcode(newItem.getContent(),
                                newItem.getFormat(), 1024, 1024);
                    else
                        myBitmap = QRCode.from(newItem.getContent()).withSize(1024, 1024).bitmap();

                    // A null bitmap from the first attempt is retried as a QR code of the same
                    // content, so the detector still has an image to read.
                    if (myBitmap == null)
                        myBitmap = QRCode.from(newItem.getContent()).withSize(1024, 1024).bitmap();

                    // The cast throws ClassCastException unless the host activity is a
                    // ShowQRActivity.
                    final ShowQRActivity rootActivity = (ShowQRActivity)getActivity();
                    rootActivity.qrText.append("");

                    // Decode the generated image again to get the structured barcode data
                    SparseArray<com.google.android.gms.vision.barcode.Barcode> barcodes = ResultActions.getApiClient(getContext())
                            .detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(myBitmap).build());
                    // Only the first entry of the detector result is used. With no detection, the
                    // text, rows and buttons are left untouched and just the image is shown.
                    if (barcodes.size() > 0) {
                        com.google.android.gms.vision.barcode.Barcode barcode = barcodes.valueAt(0);
                        // qrData holds the same object as barcode, so the sms assigned below is
                        // also seen through qrData.
                        rootActivity.qrData = barcode;

                        // No SMS data from the detector: split the raw text on ':' instead
                        if (barcodes.valueAt(0).sms == null && ResultActions.refineType(barcode.valueFormat, barcode.displayValue) == 6) {
                            // "SMSTO:5551234:Hi" splits into 3 parts, and parts 2 and 1 are passed
                            // as message and number. "SMSTO:5551234" gives 2 parts, and "" takes the place
                            // of the second. Text after a third ':' is not kept.
                            String[] smsLines = barcode.displayValue.split(":");
                            if (smsLines.length == 2)
                                barcode.sms = new com.google.android.gms.vision.barcode.Barcode.Sms("", smsLines[1]);
                            else if (smsLines.length >= 3)
                                barcode.sms = new com.google.android.gms.vision.barcode.Barcode.Sms(smsLines[2], smsLines[1]);
                        }
                        // Read after the fallback, so this is either the detector's Sms or the one
                        // built from the split text.
                        com.google.android.gms.vision.barcode.Barcode.Sms sms = barcode.sms;

                        rootActivity.addActionButton(R.drawable.ic_sms_black_24dp, "Send SMS", 6);

                        // A null or empty phoneNumber hides both the value and its title, and the call
                        // button (code 4) is not added.
                        if (sms.phoneNumber != null && sms.phoneNumber.length() > 0) {
                            // With number 5551234 and message Hi, qrText ends up as Phone Number :
                            // 5551234, a newline, then Message : Hi.
                            rootActivity.qrText.append("Phone Number : " + sms.phoneNumber + "\n");
                            tvPhone.setText(sms.phoneNumber);
                            rootActivity.addActionButton(R.drawable.ic_phone, sms.phoneNumber, 4);
                        } else {
                            tvPhone.setVisibility(View.GONE);
                            tvPhoneTitle.setVisibility(View.GONE);
                        }

                        if (sms.message != null && sms.message.length() > 0) {
                            rootActivity.qrText.append("Message : " + sms.message);
                            tvMsg.setText(sms.message);
                        } else {
                            tvMsg.setVisibility(View.GONE);
                            tvMsgTitle.setVisibility(View.GONE);
                        }
                        rootActivity.addActionButton(R.drawable.ic_copy_clipboard, "Copy to clipboard", 203);
                        rootActivity.addActionButton(R.drawable.ic_share, "Share", 204);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs at once as well, after every qrText append, so the copied
                                // text is complete. The flag is false unless it is stored as true.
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
