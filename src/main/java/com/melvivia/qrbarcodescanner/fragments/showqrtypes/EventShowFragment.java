/*
 * Shows a saved calendar-event scan inside ShowQRActivity. It loads the history record named by
 * the fragment arguments, renders it back to a 1024x1024 bitmap, and decodes that bitmap with the
 * Vision barcode client. The title, start, end, description and location rows are then filled from
 * the decoded calendar event. Each shown field is also appended as a "Label : value" line to the
 * activity's qrText, which the later auto-copy step reads, and the decoded barcode is stored in
 * the activity's qrData. A row whose value is missing is hidden together with its caption.
 * Whenever arguments exist, the rendered bitmap is placed in the activity's image view, even when
 * decoding finds no event.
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

public class EventShowFragment extends Fragment {
    /**
     * Each caption/value pair is filled by ButterKnife.bind in onCreateView. The caption views
     * exist so that a missing value can hide its row label as well.
     */
    @BindView(R.id.tv_title_title)
    TextView tvTitleTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start_date_title)
    TextView tvStartDateTitle;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date_title)
    TextView tvEndDateTitle;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_desc_title)
    TextView tvDescTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_loc_title)
    TextView tvLocTitle;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    /**
     * The empty no-argument constructor lets the framework re-create the fragment. The record to
     * show arrives only through the arguments.
     */
    public EventShowFragment() {

    }


    /**
     * The host activity must be ShowQRActivity, because getActivity() is cast to it. The arguments
     * must hold a long "record_id" and a string "record_type" for findScanResult. onCreateView
     * runs on the main thread, and runOnUiThread runs its runnable at once there, so all filling
     * happens before root is returned.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_event_show, container, false);
        // Binding must come before the runnable below, because that runnable writes to the bound
        // TextViews.
        ButterKnife.bind(this,root);
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Bundle bundle = getArguments();
                // Without arguments nothing is loaded and no buttons are added. The activity image
                // is also left unchanged.
                if (bundle != null) {
                    ScanDatabaseHelper dbHelper = new ScanDatabaseHelper(getContext());
                    HistoryItem historyItem = dbHelper.findScanResult(bundle.getLong("record_id"), bundle.getString("record_type"));
                    Bitmap bmpToScan;
                    // Code type 1 is drawn with generateBarcode in the record's own format. Every
                    // other type is drawn as a QR code of the content.
                    if(historyItem.getCodeType() == 1){
                        bmpToScan = ResultActions.generateBarcode(historyItem.getContent(),historyItem.getFormat(),1024,1024);
                    }else{
                        bmpToScan = QRCode.from(historyItem.getContent()).withSize(1024, 1024).bitmap();

                    }
                    // When generateBarcode returns null, the content is redrawn as a QR code, so
                    // the decode step gets a bitmap instead of null.
                    if(bmpToScan==null){
                        bmpToScan = QRCode.from(historyItem.getContent()).withSize(1024, 1024).bitmap();
                    }
                    ShowQRActivity activity = (ShowQRActivity) getActivity();
                    activity.qrText.append("");
                    // Decode the rendered bitmap again to get the structured event fields
                    SparseArray<com.google.android.gms.vision.barcode.Barcode> barcodes = ResultActions.getApiClient(getContext())
                            .detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(bmpToScan).build());
                    // Only a first result that carries a calendarEvent fills the rows and adds
                    // buttons. Otherwise the rows keep their layout defaults and only the image is
                    // shown.
                    if (barcodes.size() > 0 && barcodes.valueAt(0).calendarEvent != null) {
                        com.google.android.gms.vision.barcode.Barcode barcode = activity.qrData = barcodes.valueAt(0);
                        com.google.android.gms.vision.barcode.Barcode.CalendarEvent event = barcode.calendarEvent;
                        if (event.summary != null && event.summary.length()>0) {
                            tvTitle.setText(event.summary);
                            activity.qrText.append("Title : "+event.summary+"\n");
                        } else {
                            tvTitle.setVisibility(View.GONE);
                            tvTitleTitle.setVisibility(View.GONE);
                        }

                        if (event.start != null) {
                            // The month is passed to formatDate as month - 1, so a start month of
                            // 3 reaches it as 2. Hours 9 and minutes 30 go to formatTime, and the
                            // time is joined to the date by one space.
                            String dateStart = ResultActions.formatDate(event.start.year, event.start.month - 1, event.start.day);
                            dateStart += " " + ResultActions.formatTime(event.start.hours, event.start.minutes);
                            tvStartDate.setText(dateStart);
                            activity.qrText.append("StartDate : "+dateStart+"\n");

                        } else {
                            tvStartDate.setVisibility(View.GONE);
                            tvStartDateTitle.setVisibility(View.GONE);
                        }

                        // The end is built the same way as the start: month - 1 for the date, then
                        // a space and the formatted time.
                        if (event.end != null) {
                            String dateEnd = ResultActions.formatDate(event.end.year, event.end.month - 1, event.end.day);
                            dateEnd += " " + ResultActions.formatTime(event.end.hours, event.end.minutes);
                            tvEndDate.setText(dateEnd);
                            activity.qrText.append("EndtDate : "+dateEnd+"\n");
                        } else {
                            tvEndDate.setVisibility(View.GONE);
                            tvEndDateTitle.setVisibility(View.GONE);
                        }

                        if (event.description != null && event.description.length()>0) {
                            activity.qrText.append("Description : "+event.description+"\n");
                            tvDesc.setText(event.description);
                        } else {
                            tvDesc.setVisibility(View.GONE);
                            tvDescTitle.setVisibility(View.GONE);
                        }

                        if (event.location != null && event.location.length()>0) {
                            activity.qrText.append("Location : "+event.location+"\n");
                            tvLoc.setText(event.location);
                        } else {
                            tvLoc.setVisibility(View.GONE);
                            tvLocTitle.setVisibility(View.GONE);
                        }


                        // These buttons are added only after every row is filled, and only for a
                        // decoded event.
                        activity.addActionButton(R.drawable.ic_event, "Add to Calendar", 11);
                        activity.addActionButton(R.drawable.ic_copy_clipboard, "Copy to clipboard", 203);
                        activity.addActionButton(R.drawable.ic_share, "Share", 204);
                        // This runnable also runs immediately on the main thread, after every
                        // field line has been appended, so the clipboard gets the full qrText. The
                        // "auto_copy_text" flag in the "strings" preferences defaults to false, so
                        // nothing is copied unless it was set.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("strings", Context.MODE_PRIVATE);
                                boolean copy = sharedPreferences.getBoolean("auto_copy_text", false);
                                if (copy) {
                                    ResultActions.copyToClipboard(getActivity(), activity.qrText.toString());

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
