/*
 * Shows a saved geo-location scan inside ShowQRActivity. It loads the history record named by the
 * arguments, renders it to a 1024x1024 bitmap and decodes it with the Vision barcode client. The
 * geo point's latitude and longitude go into the two rows, and also into the activity's qrText as
 * "Latitude : " and "Langitude : " lines. Copy and share buttons appear for any decoded code, a
 * navigation button only when a geo point exists, and the optional auto-copy runs last. Whenever
 * arguments exist, the rendered bitmap is shown in the activity's image view.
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

public class LocationShowFragment extends Fragment {
    /**
     * These are the latitude caption and value views, filled by ButterKnife.bind. The langitude
     * pair below works the same way for longitude.
     */
    @BindView(R.id.tv_latitude_title)
    TextView tvLatitudeTitle;
    @BindView(R.id.tv_latitude)
    TextView tvLatitude;
    @BindView(R.id.tv_langitude_title)
    TextView tvLangitudeTitle;
    @BindView(R.id.tv_langitude)
    TextView tvLangitude;
    /**
     * The empty constructor lets the fragment be re-created. The record comes only from the
     * arguments.
     */
    public LocationShowFragment(){

    }


    /**
     * The host must be ShowQRActivity, and the arguments must carry a long "record_id" and a
     * string "record_type". The runnable runs at once on the main thread, so the views are filled
     * before root is returned.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_location_show,container,false);
        ButterKnife.bind(this,root);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    ScanDatabaseHelper dbHelper = new ScanDatabaseHelper(getContext());
                    HistoryItem historyItem = dbHelper.findScanResult(bundle.getLong("record_id"), bundle.getString("record_type"));
                    Bitmap bmpToScan;
                    // Code type 1 uses generateBarcode with the stored format, and other types are
                    // drawn as QR codes. A null barcode bitmap falls back to a QR code of the
                    // content.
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
                    // Decode the rendered bitmap again to get the structured location fields
                    SparseArray<com.google.android.gms.vision.barcode.Barcode> barcodes = ResultActions.getApiClient(getContext())
                            .detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(bmpToScan).build());
                    // Any first result is accepted here, and its geo point may still be null.
                    if (barcodes.size() > 0) {
                        com.google.android.gms.vision.barcode.Barcode barcode = activity.qrData = barcodes.valueAt(0);
                        com.google.android.gms.vision.barcode.Barcode.GeoPoint geoPoint = barcode.geoPoint;
                        // Without a geo point, both rows keep their layout defaults and no
                        // navigation button is added. qrText also gets no coordinates.
                        if (geoPoint != null) {
                            // The doubles become plain decimal strings, so a latitude of 48.85 is
                            // shown as "48.85".
                            String lat = String.valueOf(geoPoint.lat);
                            String lng = String.valueOf(geoPoint.lng);
                            if (lat != null) {
                                tvLatitude.setText(String.valueOf(geoPoint.lat));
                                activity.qrText.append("Latitude : "+geoPoint.lat+"\n");
                            } else {
                                tvLatitude.setVisibility(View.GONE);
                                tvLatitudeTitle.setVisibility(View.GONE);
                            }
                            if (lng != null) {
                                tvLangitude.setText(String.valueOf(geoPoint.lng));
                                activity.qrText.append("Langitude : "+geoPoint.lng+"\n");
                            } else {
                                tvLangitude.setVisibility(View.GONE);
                                tvLangitudeTitle.setVisibility(View.GONE);
                            }
                            activity.addActionButton(R.drawable.ic_location, "Navigation", 10);
                        }

                        // These two buttons are added after the coordinate lines are appended,
                        // whether or not a geo point was found.
                        activity.addActionButton(R.drawable.ic_copy_clipboard,"Copy to clipboard", 203);
                        activity.addActionButton(R.drawable.ic_share,"Share", 204);
                        // This runs immediately on the main thread, after all lines are appended,
                        // so the copy includes them. The "auto_copy_text" preference in "strings"
                        // defaults to false.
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
                    // Display
                    activity.imageViewShowQR.setImageBitmap(bmpToScan);
                }
            }
        });

        return root;
    }
}
