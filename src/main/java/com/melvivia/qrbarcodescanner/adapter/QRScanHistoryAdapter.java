/*
 * Shows scanned history records in a RecyclerView and runs a selection mode for deleting them.
 * Each bind turns the stored content back into a barcode bitmap and runs it through
 * BarcodeHelper.detectBarcode. It then picks one display line from the structured result by its
 * value format, and shows the raw content when detection returns null. A long press enters
 * selection mode, which keeps the chosen ids in selectedIds and in each item's selected flag;
 * clearSelection() swaps the host NavigationDrawerActivity's toolbar between the two delete menus.
 * The adapter registers itself as that activity's DeleteModeListener, and a scroll listener asks
 * the fragment for the next page when the last loaded row comes into view.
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
import com.melvivia.qrbarcodescanner.actions.AppUtils;
import com.melvivia.qrbarcodescanner.actions.BarcodeHelper;
import com.melvivia.qrbarcodescanner.actions.DialogUtils;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivity;
import com.melvivia.qrbarcodescanner.activities.ShowQRActivity;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.models.HistoryItem;
import com.melvivia.qrbarcodescanner.fragments.HistoryFragment;
import com.melvivia.qrbarcodescanner.fragments.HistoryScanResultFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;

public class QRScanHistoryAdapter extends RecyclerView.Adapter<QRScanHistoryAdapter.ViewHolder> implements NavigationDrawerActivity.DeleteModeListener {


    /**
     * This is the same list instance the constructor receives as items, which the scroll listener
     * reads, so assigning a new list here would leave paging checking the old one.
     */
    List<HistoryItem> records;
    private Context context;
    /**
     * The stored created date must match this pattern for bindRecord to split it into parts; on a
     * parse failure the raw string is shown instead.
     */
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * Ids chosen for deletion. It stays null until the first long press creates it, and
     * toggleSelection, clearSelection() in selection mode and deleteSelected all read it.
     */
    public List<Long> selectedIds;
    /**
     * True while rows show checkboxes. It decides whether a row click toggles selection or opens
     * the record, and which branch deleteSelected takes.
     */
    public boolean selectionMode = false;


    /**
     * Host activity whose toolbar, delete bar and count text this adapter rewrites directly.
     */
    NavigationDrawerActivity navigationActivity;
    HistoryScanResultFragment historyFragment;

    /**
     * historyFragment.getActivity() must be a NavigationDrawerActivity and the RecyclerView must use a
     * LinearLayoutManager, or the casts below throw.
     */
    public QRScanHistoryAdapter(HistoryScanResultFragment historyFragment, RecyclerView recyclerView, Context context, final List<HistoryItem> items) {
        this.context = context;
        this.records = items;
        this.historyFragment = historyFragment;
        navigationActivity = (NavigationDrawerActivity) historyFragment.getActivity();
        // Registering here lets the activity's delete and search actions call back into this
        // adapter.
        navigationActivity.setDeleteModeListener(this);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (layoutManager != null) {
                    // Holds the layout manager's total item count, not a position; the check below
                    // compares it with the last visible position.
                    firstVisiblePosition = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();


                    if (dy > 0) // check for scroll down
                    {
                        if (items.size() > 0 && !loading) {
                            // The total comes from the first item only. Example: with a total of
                            // 50, 20 rows loaded and last visible position 19, the count 20 equals
                            // 19 + 1, so the next page is requested. loading then stays true,
                            // blocking repeat requests, until resetLoading() is called.
                            if (items.get(0).getTotalCount() > items.size() && firstVisiblePosition == lastVisiblePosition + 1) {
                                if (context != null) {
                                    loading = true;
                                    historyFragment.loadNextPage();
                                }
                            }
                        }
                    }
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindRecord(viewHolder, i);
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_history_record, parent, false);

        return new ViewHolder(v);
    }

    public void bindRecord(final ViewHolder holder, int position) {
        // runOnUiThread runs the work at once when already on the UI thread and posts it
        // otherwise. The item is looked up inside run through getAdapterPosition, so it matches
        // the holder's position at that time.
        historyFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HistoryItem item = records.get(holder.getAdapterPosition());
                // A reused row may still show a failed record's red, disabled state (see the catches).
                holder.tvTextVal.setTextColor(ContextCompat.getColor(context, R.color.colorTextPrimary));
                holder.deleteCheckBox.setEnabled(true);
                holder.llRecord.setEnabled(true);

                try {
                    Barcode bcResult;
                    // Code type 1 is rendered 125x125 from content and format; every other type
                    // goes through QRCode.from(...). Either bitmap is then run through
                    // BarcodeHelper.detectBarcode to get a structured result.
                    if (item.getCodeType() == 1) {
                        Bitmap _bitmap = ResultActions.generateBarcode(item.getContent(),
                                item.getFormat(), 125, 125);
                        bcResult = BarcodeHelper.detectBarcode(context, _bitmap);
                    } else {
                        Bitmap _bitmap = QRCode.from(item.getContent()).bitmap();
                        bcResult = BarcodeHelper.detectBarcode(context, _bitmap);
                    }


                    // Re-marks items whose id is in selectedIds, so rows bound again after a
                    // reload or a new page come back selected.
                    if (selectionMode && selectedIds.size() > 0) {
                        for (Long id : selectedIds) {
                            if (id == item.getId()) {
                                item.setSelected(true);
                            }
                        }
                    }


                    if (selectionMode) {
                        holder.deleteCheckBox.setVisibility(View.VISIBLE);

                        // The box is checked only when the item's flag and the id list agree, so a
                        // stale flag alone does not show as checked.
                        if (item.isSelected() && selectedIds.contains(item.getId()))
                            holder.deleteCheckBox.setChecked(item.isSelected());
                        else
                            holder.deleteCheckBox.setChecked(false);

                    } else {
                        holder.deleteCheckBox.setVisibility(View.GONE);
                    }


                    SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                    try {
                        Date dt = sdf.parse(item.getCreatedDate());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dt);
                        int year = cal.get(Calendar.YEAR);
                        // Calendar.MONTH counts from 0 and is passed to ResultActions.formatDate
                        // in that form. The calendar-event branch below subtracts 1 from its month
                        // to match.
                        int month = cal.get(Calendar.MONTH);
                        int day = cal.get(Calendar.DATE);
                        int hour = cal.get(Calendar.HOUR_OF_DAY);
                        int minutes = cal.get(Calendar.MINUTE);
                        // The time line shows the record id, then the formatted date and time.
                        holder.tvTextTime.setText(item.getId() + " Created Date - "
                                + ResultActions.formatDate(year, month, day) + ", " + ResultActions.formatTime(hour, minutes));

                    } catch (ParseException e) {
                        e.printStackTrace();
                        holder.tvTextTime.setText(item.getId() + " Created Date - " + item.getCreatedDate());
                    }


                    if (bcResult != null) {
                        // Each case reads one structured part of the result and shows its first
                        // non-empty field in a fixed order, else " No Data Found". A valueFormat
                        // with no case here leaves tvTextVal with whatever text the reused row
                        // already had.
                        switch (bcResult.valueFormat) {
                            case 1:

                                if (bcResult.contactInfo != null) {
                                    // Order tried: formatted name, organization, title, first
                                    // phone, first email, first url, then the lines of the first
                                    // address.
                                    if (bcResult.contactInfo.name != null &&
                                            bcResult.contactInfo.name.formattedName.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.contactInfo.name.formattedName);
                                    } else if (bcResult.contactInfo.organization != null && bcResult.contactInfo.organization.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.contactInfo.organization);
                                    } else if (bcResult.contactInfo.title != null && bcResult.contactInfo.title.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.contactInfo.title);

                                    } else if (bcResult.contactInfo.phones != null && bcResult.contactInfo.phones.length > 0) {
                                        holder.tvTextVal.setText(bcResult.contactInfo.phones[0].number);

                                    } else if (bcResult.contactInfo.emails != null && bcResult.contactInfo.emails.length > 0) {
                                        holder.tvTextVal.setText(bcResult.contactInfo.emails[0].address);
                                    } else if (bcResult.contactInfo.urls != null && bcResult.contactInfo.urls.length > 0) {
                                        holder.tvTextVal.setText(bcResult.contactInfo.urls[0].toString());
                                    } else if (bcResult.contactInfo.addresses != null && bcResult.contactInfo.addresses.length > 0) {
                                        holder.tvTextVal.setText("");
                                        // Each address line is followed by a space, so lines "A"
                                        // and "B" show as "A B ".
                                        for (String phone : bcResult.contactInfo.addresses[0].addressLines) {
                                            holder.tvTextVal.append(phone + " ");
                                        }

                                    } else {
                                        holder.tvTextVal.setText(" No Data Found");
                                    }
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }

                                break;
                            case 2:
                                if (bcResult.email != null) {
                                    if (bcResult.email.address != null && bcResult.email.address.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.email.address);
                                    } else if (bcResult.email.subject != null && bcResult.email.subject.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.email.subject);
                                    } else if (bcResult.email.body != null && bcResult.email.body.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.email.body);
                                    } else {
                                        holder.tvTextVal.setText(" No Data Found");
                                    }
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }

                                break;
                            case 4:
                                if (bcResult.phone != null && bcResult.phone.number != null &&
                                        bcResult.phone.number.length() > 0) {
                                    holder.tvTextVal.setText(bcResult.phone.number);
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }
                                break;
                            case 6:
                                if (bcResult.sms != null) {
                                    if (bcResult.sms.phoneNumber != null && bcResult.sms.phoneNumber.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.sms.phoneNumber);
                                    } else if (bcResult.sms.message != null && bcResult.sms.message.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.sms.message);
                                    } else {
                                        holder.tvTextVal.setText(" No Data Found");
                                    }
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }
                                break;
                            case 7:
                                if (bcResult.displayValue != null && bcResult.displayValue.length() > 0) {
                                    holder.tvTextVal.setText(bcResult.displayValue);
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }
                                break;
                            case 8:
                                if (bcResult.url != null && bcResult.url.url != null &&
                                        bcResult.url.url.length() > 0) {
                                    holder.tvTextVal.setText(bcResult.url.url);
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }

                                break;
                            case 9:

                                if (bcResult.wifi != null) {
                                    if (bcResult.wifi.ssid != null
                                            && bcResult.wifi.ssid.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.wifi.ssid);
                                    } else if (ResultActions.getStatusLabel(bcResult.wifi.encryptionType).length() > 0) {
                                        holder.tvTextVal.setText(ResultActions.getStatusLabel(bcResult.wifi.encryptionType));
                                    } else {
                                        holder.tvTextVal.setText(" No Data Found");
                                    }
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }

                                break;
                            // these formats show the plain value text
                            case 3:
                            case 5:
                            case 32:
                            case 64:
                            case 128:
                            case 512:
                            case 1024:
                                if (bcResult.rawValue != null &&
                                        bcResult.rawValue.length() > 0) {
                                    holder.tvTextVal.setText(bcResult.rawValue);
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }

                                break;
                            case 10:
                                if (bcResult.geoPoint != null) {
                                    // Latitude and longitude are joined by " ,", so 1.5 and 2.0
                                    // show as "1.5 ,2.0".
                                    String wifiInfo = bcResult.geoPoint.lat + " ,"
                                            + bcResult.geoPoint.lng;
                                    if (wifiInfo.length() > 0) {
                                        holder.tvTextVal.setText(wifiInfo);
                                    } else {
                                        holder.tvTextVal.setText(" No Data Found");
                                    }
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }

                                break;
                            case 11:

                                if (bcResult.calendarEvent != null) {
                                    if (bcResult.calendarEvent.summary != null && bcResult.calendarEvent.summary.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.calendarEvent.summary);
                                    } else if (bcResult.calendarEvent.start != null) {
                                        // A start time is preferred over an end time; month - 1
                                        // follows the zero-based month used for the created date.
                                        holder.tvTextVal.setText(ResultActions.formatDate(bcResult.calendarEvent.start.year, bcResult.calendarEvent.start.month - 1, bcResult.calendarEvent.start.day) +
                                                " " + ResultActions.formatTime(bcResult.calendarEvent.start.hours, bcResult.calendarEvent.start.minutes));
                                    } else if (bcResult.calendarEvent.end != null) {
                                        holder.tvTextVal.setText(ResultActions.formatDate(bcResult.calendarEvent.end.year, bcResult.calendarEvent.end.month - 1, bcResult.calendarEvent.end.day) +
                                                " " + ResultActions.formatTime(bcResult.calendarEvent.end.hours, bcResult.calendarEvent.end.minutes));
                                    } else if (bcResult.calendarEvent.location != null && bcResult.calendarEvent.location.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.calendarEvent.location);
                                    } else if (bcResult.calendarEvent.description != null && bcResult.calendarEvent.description.length() > 0) {
                                        holder.tvTextVal.setText(bcResult.calendarEvent.description);
                                    } else {
                                        holder.tvTextVal.setText(" No Data Found");
                                    }
                                } else {
                                    holder.tvTextVal.setText(" No Data Found");
                                }


                                break;

                        }
                    } else {
                        // With no detection result, the stored content is shown unchanged.
                        holder.tvTextVal.setText(item.getContent());
                    }

                } catch (QRGenerationException ex) {
                    holder.tvTextVal.setText("Data Too Large! Can't Proceess");
                    holder.tvTextVal.setTextColor(Color.RED);
                    holder.deleteCheckBox.setEnabled(false);
                    holder.llRecord.setEnabled(false);
                } catch (Exception ex) {
                    holder.tvTextVal.setText("Error with this record! Can't Proceess");
                    holder.tvTextVal.setTextColor(Color.RED);
                    holder.deleteCheckBox.setEnabled(false);
                    holder.llRecord.setEnabled(false);
                }


                // The icon is set outside the try, so failed records still get one. A non-positive
                // id leaves the image the reused row already had.
                int iconId = BarcodeHelper.getBarcodeIconRes(item.getCodeType(), item.getFormat());
                if (iconId > 0)
                    holder.ivIcon.setImageResource(iconId);
            }

        });

        // The listeners are set again on every bind and look up the item when clicked, so they act
        // on the row's current record.
        holder.deleteCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryItem item = records.get(holder.getAdapterPosition());
                toggleSelection(item, holder);

            }
        });

        holder.llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryItem item = records.get(holder.getAdapterPosition());

                if (selectionMode) {
                    if (selectedIds != null) {
                        toggleSelection(item, holder);

                    }
                } else {

                    // Only records with a positive id open a result screen.
                    if (item.getId() > 0) {

                        int fragmentId = ResultActions.refineType(item.getFormat(), item.getContent());
                        // The cast means context must be an Activity for a row click to work.
                        Activity activity = (Activity) context;


                        // For users who are not paid, when the host is the drawer activity and
                        // AppUtils.shouldShowAd() is true, the result is handed to
                        // setPendingResult instead of being opened now. Both paths pass "SCANNED"
                        // as the record type.
                        if (!AppUtils.isPaidUser(activity) && activity instanceof NavigationDrawerActivity && AppUtils.shouldShowAd()) {
                            ((NavigationDrawerActivity) activity).setPendingResult(item.getId(), fragmentId, "SCANNED");
                        } else {
                            Intent resIntent = new Intent(context, ShowQRActivity.class);
                            resIntent.putExtra("fragment_id", fragmentId);
                            resIntent.putExtra("record_id", item.getId());
                            resIntent.putExtra("record_type", "SCANNED");
                            context.startActivity(resIntent);

                        }

                    }
                }

            }
        });

        holder.llRecord.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed while selection is already
                // active.
                if (selectionMode) {
                    return false;
                }

                HistoryItem item = records.get(holder.getAdapterPosition());
                if (selectedIds == null)
                    selectedIds = new ArrayList<Long>();
                else
                    selectedIds.clear();

                selectionMode = true;
                // With selectionMode now true, clearSelection() switches the toolbar to the delete
                // menu and shows the count. notifyDataSetChanged then binds every row again so all
                // the checkboxes appear.
                clearSelection();
                toggleSelection(item, holder);
                notifyDataSetChanged();

                return true;
            }
        });

    }

    /**
     * Flips the item's flag, its checkbox and its membership in selectedIds together, then
     * refreshes the count in the activity's delete bar. selectedIds must already exist.
     */
    private void toggleSelection(HistoryItem item, ViewHolder holder) {
        if (item.isSelected()) {
            // Wrapping the id in a Long makes this remove(Object), which removes by value rather
            // than by index.
            selectedIds.remove(new Long(item.getId()));
            holder.deleteCheckBox.setChecked(false);
            item.setSelected(false);

        } else {
            selectedIds.add(item.getId());
            holder.deleteCheckBox.setChecked(true);
            item.setSelected(true);
        }

        navigationActivity.deleteTextCount.setText("" + selectedIds.size());
    }


    @Override
    public int getItemCount() {
        return records.size();
    }


    /**
     * State used only by the scroll listener for paging.
     */
    private int lastVisiblePosition, firstVisiblePosition;

    private boolean loading;

    /**
     * Must be called after each page finishes loading, or the scroll listener never requests
     * another.
     */
    public void resetLoading() {
        loading = false;
    }


    @Override
    public boolean isDeleteMode() {
        return selectionMode;
    }

    @Override
    public void setDeleteMode(boolean isDelete) {


        // selectionMode is cleared before the posted work runs, so the clearSelection() call
        // inside it restores the normal toolbar and menu.
        selectionMode = false;
        historyFragment.getActivity().runOnUiThread(() -> clearSelection(isDelete));
    }

    private void clearSelection(boolean isDelete) {
        // Needs selectedIds to exist, which only happens after a long press.
        selectedIds.clear();
        clearSelection();
        for (HistoryItem item : records) {
            item.setSelected(false);
        }

        // When isDelete is false the rows are not redrawn here, so visible checkboxes stay until
        // each row is bound again.
        if (isDelete)
            notifyDataSetChanged();
    }


    @Override
    public void deleteSelected() {
        // Outside selection mode, this deletes, after confirmation, every "SCANNED" record
        // matching the history fragment's current static filter: start and end dates, the
        // time-changed flags and the filter mode.
        if (!selectionMode) {
            if (records.size() > 0) {
                // A one-element array lets the anonymous callback store the dialog's checkbox
                // state, because captured locals must be effectively final. Its value is passed as
                // the first argument to deleteScanResults.
                final boolean[] shouldDeleteFB = new boolean[1];
                DialogUtils.showConfirmDialog(context, "Are you sure you want to Delete all records", "YES", "NO", new DialogUtils.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        ScanDatabaseHelper dbHelper = new ScanDatabaseHelper(context);
                        dbHelper.deleteScanResults(shouldDeleteFB[0], "SCANNED", HistoryScanResultFragment.startDate, HistoryScanResultFragment.endDate,
                                HistoryScanResultFragment.startTimeChanged, HistoryScanResultFragment.endTimeChanged, HistoryScanResultFragment.filterMode);
                        Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                        // Reloads the list from the first page after the delete.
                        historyFragment.loadScanResults(true);
                    }

                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        shouldDeleteFB[0] = isChecked;
                    }

                    @Override
                    public void onCancel() {

                    }
                }, true);
            } else {
                Toast.makeText(context, "No Records Found!", Toast.LENGTH_SHORT).show();
            }
        } else if (selectionMode && selectedIds != null && selectedIds.size() > 0) {
            DialogUtils.showConfirmDialog(context, "Are you sure you want to Delete " + selectedIds.size() + " Items", "YES", "NO", new DialogUtils.DialogCallback() {
                @Override
                public void onConfirm() {
                    ScanDatabaseHelper dbHelper = new ScanDatabaseHelper(context);
                    // The delete runs before setDeleteMode, whose clearSelection empties
                    // selectedIds.
                    dbHelper.deleteScanResultsByIds(selectedIds);
                    setDeleteMode(false);
                    historyFragment.loadScanResults(true);
                }

                @Override
                public void onCheckChanged(boolean isChecked) {

                }

                @Override
                public void onCancel() {

                }
            }, false);

        } else {
            // Reached in selection mode when no id has been chosen.
            Toast.makeText(context, "No Items Selected!", Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void clearSelection() {
        // Selection mode hides the drawer toggle via getSupportActionBar().setDisplayHomeAsUpEnabled(false), shows the delete bar with the
        // count and uses menu_delete_items. Otherwise it restores the toggle and
        // menu_delete_items_all.
        if (selectionMode) {

            navigationActivity.toolbar.getMenu().clear();

            navigationActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            navigationActivity.toolbar.inflateMenu(R.menu.menu_delete_items);
            navigationActivity.llDeleteActionContainer.setVisibility(View.VISIBLE);
            navigationActivity.deleteTextCount.setText("" + selectedIds.size());

        } else {

            navigationActivity.toolbar.getMenu().clear();
            navigationActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            navigationActivity.llDeleteActionContainer.setVisibility(View.GONE);
            navigationActivity.toolbar.inflateMenu(R.menu.menu_delete_items_all);
        }
    }

    @Override
    public boolean isSearchOpen() {
        // Reports the right-hand drawer only when historyFragment.getParentFragment() is a HistoryFragment;
        // otherwise reports closed.
        if (historyFragment != null && historyFragment.getParentFragment() != null && historyFragment.getParentFragment() instanceof HistoryFragment) {
            return ((HistoryFragment) historyFragment.getParentFragment()).drawerLayoutHistory.isDrawerOpen(Gravity.RIGHT);
        }
        return false;
    }

    @Override
    public void closeSearch() {
        // Does nothing unless historyFragment.getParentFragment() is a HistoryFragment.
        if (historyFragment != null && historyFragment.getParentFragment() != null && historyFragment.getParentFragment() instanceof HistoryFragment) {
            ((HistoryFragment) historyFragment.getParentFragment()).toggleDrawer();
        }
    }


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


        public ViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
        }
    }


}
