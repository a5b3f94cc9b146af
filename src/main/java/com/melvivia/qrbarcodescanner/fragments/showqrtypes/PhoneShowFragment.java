/*
 * Shows a saved phone-number scan inside ShowQRActivity. It loads the record named by the
 * arguments, renders it to a 1024x1024 bitmap and decodes it with the Vision barcode client. When
 * the first result has a phone, the fragment shows the number, appends one "PhoneNumber : " line
 * to qrText, and adds a button labelled with the number plus copy and share buttons. The optional
 * auto-copy then copies qrText. Once arguments exist, the rendered bitmap goes to the activity's
 * image view in every case.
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
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.activities.ShowQRActivity;
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import net.glxn.qrgen.android.QRCode;

public class PhoneShowFragment extends Fragment {
    @BindView(R.id.tv_qr_phone)
    TextView tvQRPhone;


    public PhoneShowFragment(){

    }


    /**
     * The host must be ShowQRActivity, and the arguments must hold "record_id" as a long and
     * "record_type" as a string. The runnable runs immediately on the main thread, so the view is
     * filled before root is returned.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_phone_show,container,false);
        ButterKnife.bind(this,root);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    ScanDatabaseHelper dbHelper = new ScanDatabaseHelper(getContext());
                    HistoryItem historyItem = dbHelper.findScanResult(bundle.getLong("record_id"), bundle.getString("record_type"));
                    Bitmap bmpToScan;
                    // Code type 1 uses generateBarcode with the record's format, and other types
                    // become a QR code. A null result is redrawn as a QR code.
                    if(historyItem.getCodeType() == 1){
                        bmpToScan = ResultActions.generateBarcode(historyItem.getContent(),historyItem.getFormat(),1024,1024);
                    }else{
                        bmpToScan = QRCode.from(historyItem.getContent()).withSize(1024, 1024).bitmap();

                    }
                    if(bmpToScan==null){
                        bmpToScan = QRCode.from(historyItem.getContent()).withSize(1024, 1024).bitmap();
                    }
                    ShowQRActivity activity = (ShowQRActivity) getActivity();
                    activity.qrText.append("");
                    // Decode the rendered bitmap again to get the structured phone field
                    SparseArray<com.google.android.gms.vision.barcode.Barcode> barcodes = ResultActions.getApiClient(getContext())
                            .detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(bmpToScan).build());
                    // If decoding finds no phone, tvQRPhone keeps its layout default and no
                    // buttons are added.
                    if (barcodes.size() > 0 && barcodes.valueAt(0).phone != null ) {
                        com.google.android.gms.vision.barcode.Barcode barcode = activity.qrData = barcodes.valueAt(0);
                        tvQRPhone.setText(barcode.phone.number);
                        // No newline is appended here, so qrText ends with the bare number, as in
                        // "PhoneNumber : 5551234".
                        activity.qrText.append("PhoneNumber : "+barcode.phone.number);
                        // The button's label is the number itself, read again from the first
                        // result, which is the same object stored in qrData.
                        activity.addActionButton(R.drawable.ic_phone, barcodes.valueAt(0).phone.number, 4);
                        activity.addActionButton(R.drawable.ic_copy_clipboard,"Copy to clipboard", 203);
                        activity.addActionButton(R.drawable.ic_share,"Share", 204);
                        // This runs at once, after the number line is appended, so the copy
                        // includes it. "auto_copy_text" in "strings" defaults to false.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("strings", Context.MODE_PRIVATE);
                                boolean copy = sharedPreferences.getBoolean("auto_copy_text", false);
                                if (copy) {
                                    ResultActions.copyToClipboard(getActivity(),activity.qrText.toString() );

                                }
                            }
                        });
                    }
                    activity.imageViewShowQR.setImageBitmap(bmpToScan);
                }
            }
        });

        return root;
    }
}
