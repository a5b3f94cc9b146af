/*
 * Shows created-code history records in a RecyclerView and runs a multi-select delete mode through
 * the NavigationDrawerActivity toolbar. To bind a row, the record's code is drawn again as a
 * bitmap on the UI thread and passed through the barcode detector. The label then comes from the
 * detected value format, or becomes a red error label when generating or detecting fails. A scroll
 * listener asks the fragment for the next page and sets a loading flag that stays set until
 * resetLoading() is called. A long press starts selection; taps then toggle ids in selectedIds,
 * and deleteSelected() removes either those ids or, in normal mode, records matched by the
 * fragment's filter fields, then reloads the fragment.
 */
package com.melvivia.qrbarcodescanner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.vision.barcode.Barcode;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivity;
import com.melvivia.qrbarcodescanner.activities.ShowQRActivity;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.models.HistoryItem;
import com.melvivia.qrbarcodescanner.actions.AppUtils;
import com.melvivia.qrbarcodescanner.actions.DialogUtils;
import com.melvivia.qrbarcodescanner.actions.BarcodeHelper;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.fragments.HistoryCreateResultFragment;
import com.melvivia.qrbarcodescanner.fragments.HistoryFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;

public class QRGenerateHistoryAdapter extends RecyclerView.Adapter<QRGenerateHistoryAdapter.ViewHolder>
        implements NavigationDrawerActivity.DeleteModeListener {
    /**
     * onScrolled stores the layout manager's item count here and the last visible item position in
     * firstVisiblePosition. Paging starts when the count equals that position plus one, that is,
     * when the final row is on screen.
     */
    private int lastVisiblePosition;
    private int firstVisiblePosition;
    /**
     * Values from getCreatedDate() must match this pattern; anything else falls back to showing the raw string.
     */
    private String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * Set when a next page is requested and cleared only by resetLoading(); while it is set,
     * scrolling requests no further pages.
     */
    private boolean loading;
    private Context context;
    /**
     * Starts as the same list object that the scroll listener captures as items, so binding and
     * the paging checks read the same contents.
     */
    List<HistoryItem> records;
    HistoryCreateResultFragment resultFragment;
    /**
     * While true, rows show their checkbox and taps toggle selection instead of opening the detail
     * screen.
     */
    public boolean selectionMode = false;
    /**
     * Null until the first long press creates it; later long presses clear it and use it again.
     */
    public List<Long> selectedIds; // Track the IDs of selected items
    /**
     * The host activity whose toolbar menu, up button, delete action container and selected-count
     * text this adapter rewrites.
     */
    NavigationDrawerActivity drawerActivity;


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageButton ivIcon;
        @BindView(R.id.ll_record)
        LinearLayout llRecord;
        @BindView(R.id.tv_text_value)
        TextView tvTextVal;
        @BindView(R.id.tv_text_time)
        TextView tvTextTime;
        @BindView(R.id.delete_check_box)
        CheckBox deleteCheckBox;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Stores the fragment, context and list, then adds a paging scroll listener to mRecyclerView.
     * Each adapter built on the same RecyclerView adds one more listener.
     */
    public QRGenerateHistoryAdapter(final HistoryCreateResultFragment fragment,
                              RecyclerView mRecyclerView,
                              final Context context,
                              final List<HistoryItem> items) {
        this.context = context;
        records = items;
        resultFragment = fragment;
        // fragment.getActivity() must return a NavigationDrawerActivity, or this cast throws
        // ClassCastException when the adapter is built.
        drawerActivity = (NavigationDrawerActivity) fragment.getActivity();
        // The layout manager must be a LinearLayoutManager or null; any other type fails this
        // cast. When it is null, the listener below does nothing.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(layoutManager != null) {
                    lastVisiblePosition = layoutManager.getItemCount();
                    firstVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Pages only while scrolling down, on a non-empty list, with no request
                    // pending, and while getTotalCount() on the first item is larger than the count loaded so
                    // far.
                    if (dy > 0) { //check for scroll down
                        if(items.size() > 0 && !loading) {
                            if (items.get(0).getTotalCount() > items.size()) {
                                // Example: with 20 items loaded and last visible position 19, 19 +
                                // 1 == 20, so the next page is requested once and loading blocks
                                // repeats.
                                if (lastVisiblePosition == firstVisiblePosition+1 && context != null) {
                                    loading = true; // set Loading Flag True
                                    fragment.nextPage(); // Load Next Records;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The fragment must call this after a page arrives; until then loading stays true and
     * scrolling never requests another page.
     */
    public void resetLoading(){
        this.loading = false;
    }

    /**
     * Inflates card_view_history_record with attachToRoot false, because the RecyclerView attaches
     * the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_history_record,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * Besides posting the label work, every bind installs the checkbox, click and long-press
     * listeners again. Each listener looks up its record through getAdapterPosition() at click
     * time, not through the captured position.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The body is posted to the UI thread, so the record is looked up by holder.getAdapterPosition() when it
        // runs rather than by the position argument.
        resultFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final HistoryItem record = records.get(holder.getAdapterPosition());
                // A reused row may still show a failed record's red, disabled state (see the catches).
                holder.tvTextVal.setTextColor(ContextCompat.getColor(context, R.color.colorTextPrimary));
                holder.deleteCheckBox.setEnabled(true);
                holder.llRecord.setEnabled(true);
                try {
                    Barcode detect;
                    // The code is regenerated as a bitmap and run back through the detector to get
                    // typed fields for the label; getCodeType() == 1 takes the 125x125 barcode path, and
                    // anything else is encoded as a QR code.
                    if(record.getCodeType() == 1) {
                        Bitmap bitmap = ResultActions.generateBarcode(record.getContent(), record.getFormat(), 125, 125);
                        detect = BarcodeHelper.detectBarcode(context, bitmap);
                    } else {
                        detect = BarcodeHelper.detectBarcode(context, QRCode.from(record.getContent()).bitmap());
                    }

                    // Copies membership in selectedIds back onto the record's selected flag, so a
                    // record whose flag is false but whose id was chosen is drawn as selected.
                    if(selectionMode && selectedIds.size() > 0) {
                        for (Long id : selectedIds) {
                            if(id == record.getId()) {
                                record.setSelected(true);
                            }
                        }
                    }

                    // Outside selection mode the checkbox is hidden with GONE, so it takes no
                    // space in the row.
                    if(selectionMode){
                        holder.deleteCheckBox.setVisibility(View.VISIBLE);
                        // The box is checked only when the flag and selectedIds agree. A record
                        // still flagged but missing from selectedIds, for example after
                        // selectedIds.clear(), shows unchecked.
                        if(record.isSelected() && selectedIds.contains(record.getId())){
                            holder.deleteCheckBox.setChecked(record.isSelected());
                        } else {
                            holder.deleteCheckBox.setChecked(false);
                        }
                    } else {
                        holder.deleteCheckBox.setVisibility(View.GONE);
                    }

                    try {
                        Date date=new SimpleDateFormat(dateFormatPattern).parse(record.getCreatedDate());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Calendar.MONTH is zero-based, 0 for January, and is passed to formatDate
                        // unchanged.
                        int month = calendar.get(Calendar.MONTH);
                        int year = calendar.get(Calendar.YEAR);

                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        String createdTime = ResultActions.formatDate(year,month,day)+", "+ResultActions.formatTime(hour,minute);
                        holder.tvTextTime.setText(record.getId()+" Created Date - "+ createdTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.tvTextTime.setText(record.getId()+" Created Date - "+record.getCreatedDate());
                    }

                    // Each case reads the detector field that matches its value format. A format
                    // with no case leaves tvTextVal as it was, so a recycled row keeps its
                    // previous label.
                    if(detect != null){
                        String textValue = "No Data Found";
                        switch(detect.valueFormat) {
                            case 1: {
                                Barcode.ContactInfo contactInfo = detect.contactInfo;
                                if(contactInfo != null){
                                    // Tries name, organization, title, first phone, first email,
                                    // first URL and then the first address, in that order; the
                                    // first non-empty one becomes the label.
                                    if(contactInfo.name != null && contactInfo.name.formattedName.length() > 0 ){
                                        holder.tvTextVal.setText(contactInfo.name.formattedName);
                                    } else if (contactInfo.organization != null && contactInfo.organization.length() > 0) {
                                        holder.tvTextVal.setText(contactInfo.organization);
                                    } else if (contactInfo.title != null && contactInfo.title.length() > 0){
                                        holder.tvTextVal.setText(contactInfo.title);
                                    }  else if (contactInfo.phones != null && contactInfo.phones.length > 0){
                                        holder.tvTextVal.setText(contactInfo.phones[0].number);
                                    }   else if (contactInfo.emails != null && contactInfo.emails.length > 0){
                                        holder.tvTextVal.setText(contactInfo.emails[0].address);
                                    }
                                    else if (contactInfo.urls != null && contactInfo.urls.length > 0){
                                        holder.tvTextVal.setText(contactInfo.urls[0].toString());
                                    }   else if (contactInfo.addresses != null && contactInfo.addresses.length > 0){
                                        holder.tvTextVal.setText("");
                                        // Each address line is appended with a trailing space, so
                                        // two lines give "line1 line2 ".
                                        for (String addressLine : contactInfo.addresses[0].addressLines){
                                            holder.tvTextVal.append(addressLine +" ");
                                        }
                                    } else {
                                        holder.tvTextVal.setText(" "+textValue);
                                    }
                                } else {
                                    holder.tvTextVal.setText(" "+textValue);
                                }
                                break;
                            }
                            case 2: {
                                Barcode.Email email = detect.email;
                                if(email != null){
                                    if(email.address != null && email.address.length() > 0 ){
                                        holder.tvTextVal.setText(email.address);
                                    }else if (email.subject != null && email.subject.length() > 0){
                                        holder.tvTextVal.setText(email.subject);
                                    }   else if (email.body != null && email.body.length() > 0){
                                        holder.tvTextVal.setText(email.body);
                                    } else {
                                        holder.tvTextVal.setText(" "+textValue);
                                    }
                                } else {
                                    holder.tvTextVal.setText(" "+textValue);
                                }
                                break;
                            }
                            case 4: {
                                Barcode.Phone phone = detect.phone;
                                if(phone != null && phone.number != null && phone.number.length() > 0){
                                    holder.tvTextVal.setText(phone.number);
                                } else {
                                    holder.tvTextVal.setText(" "+textValue);
                                }
                                break;
                            }
                            case 6: {
                                Barcode.Sms sms = detect.sms;
                                if(sms != null){
                                    if(sms.phoneNumber != null && sms.phoneNumber.length() > 0 ){
                                        holder.tvTextVal.setText(sms.phoneNumber);
                                    } else if (sms.message != null && sms.message.length() > 0){
                                        holder.tvTextVal.setText(sms.message);
                                    } else {
                                        holder.tvTextVal.setText(" "+textValue);
                                    }
                                } else {
                                    holder.tvTextVal.setText(" "+textValue);
                                }
                                break;
                            }

                            case 9: {
                                Barcode.WiFi wifi = detect.wifi;
                                if(wifi != null){
                                    if(wifi.ssid != null && wifi.ssid.length() > 0 ){
                                        holder.tvTextVal.setText(wifi.ssid);
                                    } else if (ResultActions.getStatusLabel(wifi.encryptionType).length() > 0){
                                        holder.tvTextVal.setText(ResultActions.getStatusLabel(wifi.encryptionType));
                                    } else {
                                        holder.tvTextVal.setText(" "+textValue);
                                    }
                                } else {
                                    holder.tvTextVal.setText(" "+textValue);
                                }
                                break;
                            }

                            case 7: {
                                String displayValue = detect.displayValue;
                                if(displayValue != null && displayValue.length() > 0){
                                    holder.tvTextVal.setText(displayValue);
                                } else {
                                    holder.tvTextVal.setText(" "+textValue);
                                }
                                break;
                            }

                            case 8: {
                                Barcode.UrlBookmark url = detect.url;
                                if(url != null && url.url != null && url.url.length() > 0){
                                    holder.tvTextVal.setText(url.url);
                                } else {
                                    holder.tvTextVal.setText(" "+textValue);
                                }
                                break;
                            }

                            case 10:{
                                Barcode.GeoPoint geoPoint = detect.geoPoint;
                                if(geoPoint != null){
                                    // Latitude and longitude are joined as "lat ,lng"; for example
                                    // 12.5 and 3.25 give "12.5 ,3.25".
                                    String geoValue = geoPoint.lat+" ,"+geoPoint.lng;

                                    if(geoValue.length() > 0){
                                        holder.tvTextVal.setText(geoValue);
                                    }else {
                                        holder.tvTextVal.setText(" "+textValue);
                                    }
                                } else {
                                    holder.tvTextVal.setText(" "+textValue);
                                }
                                break;
                            }

                            case 11:{
                                Barcode.CalendarEvent event = detect.calendarEvent;
                                if(event != null){
                                    if(event.summary != null && event.summary.length() > 0 ){
                                        holder.tvTextVal.setText(event.summary);
                                    } else if (event.start != null ){
                                        // Event months are one-based while formatDate takes
                                        // Calendar's zero-based month, hence the -1. A start time
                                        // is used before an end time.
                                        holder.tvTextVal.setText(ResultActions.formatDate(event.start.year, event.start.month -1, event.start.day) +" "+ResultActions.formatTime(event.start.hours, event.start.minutes));
                                    } else if (event.end != null ){
                                        holder.tvTextVal.setText(ResultActions.formatDate(event.end.year, event.end.month -1, event.end.day) +" "+ResultActions.formatTime(event.end.hours, event.end.minutes));
                                    } else if (event.location != null && event.location.length() > 0){
                                        holder.tvTextVal.setText(event.location);
                                    }else if (event.description != null && event.description.length() > 0){
                                        holder.tvTextVal.setText(event.description);
                                    } else {
                                        holder.tvTextVal.setText(" "+textValue);
                                    }
                                } else {
                                    holder.tvTextVal.setText(" "+textValue);
                                }
                                break;
                            }
                        } //end switch
                    } else {
                        // If detection finds nothing, the stored text from getContent() is shown as it is.
                        holder.tvTextVal.setText(record.getContent());
                    }

                } catch (QRGenerationException toLargeException) {
                    // QRGen throws this when the content cannot be encoded. The label turns red
                    // and both the row and its checkbox are disabled; the resets at the top of the
                    // next bind undo this.
                    holder.tvTextVal.setText("Data Too Large! Can't Proceess");
                    holder.tvTextVal.setTextColor(Color.RED);
                    holder.deleteCheckBox.setEnabled(false);
                    holder.llRecord.setEnabled(false);
                } catch (Exception e) {
                    // Any other exception from the block above gives the same red, disabled state
                    // with a general message.
                    holder.tvTextVal.setText("Error with this record! Can't Proceess");
                    holder.tvTextVal.setTextColor(Color.RED);
                    holder.deleteCheckBox.setEnabled(false);
                    holder.llRecord.setEnabled(false);
                }

                // Runs after the try, so failed rows get an icon too. A result of 0 or less leaves
                // whatever icon the recycled row already had.
                int iconBmp = BarcodeHelper.getBarcodeIconRes(record.getCodeType(), record.getFormat());
                if(iconBmp > 0){
                    holder.ivIcon.setImageResource(iconBmp);
                }
            }
        });

        // The checkbox flips its own checked state before this runs; toggleSelection then sets it
        // again from the record's flag, so the two stay in step.
        holder.deleteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryItem record = records.get(holder.getAdapterPosition());
                toggleSelection(record, holder);
            }
        });

        // In normal mode a tap opens the record's detail screen; in selection mode it toggles the
        // record.
        holder.llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryItem record = records.get(holder.getAdapterPosition());

                // The null check matters because only a long press creates selectedIds.
                if(selectionMode){
                    if(selectedIds != null){
                        toggleSelection(record, holder);
                    }
                } else {
                    // Only records with a positive getId() open a detail screen.
                    if(record.getId() > 0){
                        // refineType's result is passed on as fragment_id, together with the
                        // record id and the "CREATED" type.
                        int fragmentId = ResultActions.refineType(record.getFormat(), record.getContent());
                        Activity activity = (Activity) context;
                        // context must be an Activity or this cast throws. Free users whose host
                        // is a NavigationDrawerActivity, when shouldShowAd() is true, have the
                        // result stored through setPendingResult instead of an immediate launch;
                        // in every other case ShowQRActivity starts directly.
                        if (!AppUtils.isPaidUser(activity) && activity instanceof NavigationDrawerActivity
                                && AppUtils.shouldShowAd()) {
                            ((NavigationDrawerActivity) activity)
                                    .setPendingResult(record.getId(), fragmentId, "CREATED");
                        } else {
                            Intent newIntent = new Intent(context, ShowQRActivity.class);
                            newIntent.putExtra("fragment_id", fragmentId);
                            newIntent.putExtra("record_id", record.getId());
                            newIntent.putExtra("record_type", "CREATED");
                            context.startActivity(newIntent);
                        }
                    }
                }
            }
        });

        // Returning false while already in selection mode leaves the long press unhandled, so it
        // does nothing new.
        holder.llRecord.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!selectionMode){
                    HistoryItem record = records.get(holder.getAdapterPosition());
                    if(selectedIds == null){
                        selectedIds = new ArrayList<>();
                    } else {
                        selectedIds.clear();
                    }
                    // selectionMode must be set before clearSelection(), which reads it to install
                    // the delete-items menu and count. notifyDataSetChanged() then rebinds every
                    // row so all checkboxes appear.
                    selectionMode = true;
                    clearSelection();
                    toggleSelection(record, holder);
                    notifyDataSetChanged();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Flips one record's flag and keeps selectedIds, the row checkbox and the toolbar count in
     * step; for example, selecting a third record makes the count read 3.
     */
    private void toggleSelection(HistoryItem record, ViewHolder holder){
        if (record.isSelected()) { // Deselect
            // Boxing to Long makes this call remove(Object), so the id is removed by value, not by
            // index.
            selectedIds.remove(new Long(record.getId()));
            holder.deleteCheckBox.setChecked(false);
            record.setSelected(false);
        } else { // Select
            selectedIds.add(record.getId());
            holder.deleteCheckBox.setChecked(true);
            record.setSelected(true);
        }
        // Update the TextView to show the count of selected items
        drawerActivity.deleteTextCount.setText(selectedIds.size() + "");
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public boolean isDeleteMode() {
        return this.selectionMode;
    }

    @Override
    public void setDeleteMode(boolean mode) {
        // Selection mode is always turned off. The argument only decides whether notifyDataSetChanged() is called
        // after clearing.
        this.selectionMode = false;
        // Posted to the UI thread because clearing rewrites the toolbar and may notify the
        // adapter.
        resultFragment.getActivity().runOnUiThread(() -> clearSelection(mode));
    }

    /**
     * Empties selectedIds and clears every record's flag. clearSelection() runs here while
     * selectionMode is already false when called from setDeleteMode, so it restores the delete-all
     * menu.
     */
    private void clearSelection(boolean mode) {
        selectedIds.clear();
        clearSelection();
        for (HistoryItem record : records) {
            record.setSelected(false);
        }
        if(mode){
            notifyDataSetChanged();
        }
    }

    /**
     * Normal mode asks before deleting created records that match the fragment's static filter
     * fields. Selection mode asks before deleting the selected ids. After either delete the
     * fragment reloads through loadItems(true).
     */
    @Override
    public void deleteSelected() {
        if (!selectionMode) { // Normal Mode
            if(records.size() > 0){
                // A one-element array lets the dialog's checkbox callback store a value that the
                // confirm callback later reads. It starts false and changes only in
                // onCheckChanged.
                final boolean[] deleteAll = new boolean[1];
                DialogUtils.showConfirmDialog(context, "Are you sure you want to Delete all records", "YES", "NO",
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                ScanDatabaseHelper dbHelper = new ScanDatabaseHelper(context);
                                // The checkbox value and the fragment's date, time and filter
                                // settings go to the helper together with the "CREATED" type, so
                                // what is removed depends on those settings.
                                dbHelper.deleteScanResults(deleteAll[0], "CREATED",
                                        HistoryCreateResultFragment.startCalendar,
                                        HistoryCreateResultFragment.endCalendar,
                                        HistoryCreateResultFragment.startTimeSet,
                                        HistoryCreateResultFragment.endTimeSet,
                                        HistoryCreateResultFragment.filterMode);
                                Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                                resultFragment.loadItems(true);
                            }
                            @Override
                            public void onCheckChanged(boolean isChecked) {
                                deleteAll[0] = isChecked;
                            }
                            @Override
                            public void onCancel() {}
                        }, true);
            } else {
                Toast.makeText(context, "No Records Found!", Toast.LENGTH_SHORT).show();
            }
        } else { // Select Mode
            if(selectionMode && selectedIds != null && selectedIds.size() > 0){
                DialogUtils.showConfirmDialog(context,
                        "Are you sure you want to Delete " + selectedIds.size() + " Items", "YES", "NO",
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                ScanDatabaseHelper dbHelper = new ScanDatabaseHelper(context);
                                // Deletes by the current ids before setDeleteMode(false) empties
                                // selectedIds, so these two calls must stay in this order.
                                dbHelper.deleteScanResultsByIds(selectedIds);
                                setDeleteMode(false);
                                resultFragment.loadItems(true);
                            }

                            @Override
                            public void onCheckChanged(boolean isChecked) {}

                            @Override
                            public void onCancel() {}

                        }, false);
            } else {
                Toast.makeText(context, "No Records Selected!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean isSearchOpen() {
        // True only when the parent is a HistoryFragment and isDrawerOpen(Gravity.RIGHT) on its drawer
        // returns true.
        return resultFragment != null &&
                (resultFragment.getParentFragment() != null &&
                        resultFragment.getParentFragment() instanceof HistoryFragment)
                && ((HistoryFragment) resultFragment.getParentFragment()).drawerLayoutHistory.isDrawerOpen(Gravity.RIGHT);
    }

    /**
     * Calls toggleDrawer() on the parent HistoryFragment under the same parent checks as
     * isSearchOpen(); with any other parent it does nothing.
     */
    @Override
    public void closeSearch() {
        if(resultFragment != null &&
                (resultFragment.getParentFragment() != null &&
                        resultFragment.getParentFragment() instanceof HistoryFragment)){
            ((HistoryFragment) resultFragment.getParentFragment()).toggleDrawer();
        }
    }

    /**
     * Sets up the toolbar to match selectionMode. The old menu is cleared before each inflate so
     * its items are not added twice.
     */
    @Override
    public void clearSelection() {
        // Selection mode shows the delete-items menu, hides the up button and shows the action
        // container with the current count. Otherwise the delete-all menu and the up button come
        // back and the container is hidden.
        if (selectionMode) {
            drawerActivity.toolbar.getMenu().clear();
            drawerActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            drawerActivity.toolbar.inflateMenu(R.menu.menu_delete_items);
            drawerActivity.llDeleteActionContainer.setVisibility(View.VISIBLE);
            drawerActivity.deleteTextCount.setText(selectedIds.size() + "");
        } else {
            drawerActivity.toolbar.getMenu().clear();
            drawerActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerActivity.llDeleteActionContainer.setVisibility(View.GONE);
            drawerActivity.toolbar.inflateMenu(R.menu.menu_delete_items_all);
        }
    }
}
