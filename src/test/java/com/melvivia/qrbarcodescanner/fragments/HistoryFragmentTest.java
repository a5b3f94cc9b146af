/*
 * Tests the history screen inside NavigationDrawerActivity. Each test fills ScanDatabaseHelper,
 * opens History from the drawer, and reads the RecyclerView in the ViewPager tab for SCANNED
 * records (tab 0) or CREATED records (tab 1). History loads run on background threads that post to
 * the main looper, so every step that changes the screen is followed by settle(). One controller
 * serves a whole test and is destroyed in tearDown; rotate swaps in the recreated activity, so
 * helpers always reach views through the current one. A paid or rewarded state saved through
 * AppUtils unlocks the filter fields.
 */
package com.melvivia.qrbarcodescanner.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.AppUtils;
import com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivity;
import com.melvivia.qrbarcodescanner.activities.ShowQRActivity;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /**
     * Null until openHistory first runs; tearDown relies on that to skip tests that never opened
     * the screen.
     */
    private ActivityController<NavigationDrawerActivity> controller;
    private NavigationDrawerActivity activity;
    private final ScanDatabaseHelper db = new ScanDatabaseHelper(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        // Drives the activity through pause, stop and destroy so its fragments finish before the
        // next test.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Runs the history loads: their unnamed background threads post back to the main looper. */
    private static void settle() throws InterruptedException {
        // Bounded to 200 rounds of roughly 5 ms each, after which it returns even if work remains,
        // so a stuck load surfaces as a failed assertion instead of a hang.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            // Threads first: one that posts and ends between the checks still leaves the looper busy.
            boolean busy = false;
            // "Thread-" is the prefix of default thread names, so any live unnamed thread in the
            // JVM keeps the loop waiting, not only history loads.
            for (Thread t : Thread.getAllStackTraces().keySet()) busy |= t.getName().startsWith("Thread-");
            busy |= !shadowOf(Looper.getMainLooper()).isIdle();
            if (!busy) return;
        }
    }

    private void openHistory() throws InterruptedException {
        // Later calls reuse the same activity and only reselect History, which the delete-all test
        // relies on across its two rounds.
        if (controller == null) {
            controller = Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
            activity = controller.get();
        }
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_history, 0);
        settle();
    }

    private RecyclerView list(int tab) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        settle();
        // With two tabs and ViewPager's default offscreen limit of one, both pages stay attached,
        // so the child at the tab index is that tab's page.
        return (RecyclerView) pager.getChildAt(tab).findViewById(R.id.recycler_view);
    }

    @Test
    public void scansAndCreatedCodesListInTheirOwnTabs() throws Exception {
        db.insertScanResult("scanned text", 2, 256, 7, "SCANNED");
        // Value format 1 marks the contact, whose list text is built from the N field as "John
        // Doe".
        db.insertScanResult("MECARD:N:Doe,John;TEL:12345;;", 2, 256, 1, "CREATED");
        String[] values = {"scanned text", "John Doe"};
        int[] icons = {R.drawable.ic_short_text, R.drawable.ic_contact};
        openHistory();
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView rv = list(tab);
            assertEquals(1, rv.getAdapter().getItemCount());
            View row = rv.getChildAt(0);
            assertEquals(values[tab], ((TextView) row.findViewById(R.id.tv_text_value)).getText().toString());
            // The time label is a number, then " Created Date - ", then a date, a comma and the
            // time as "hh : mm".
            assertTrue(((TextView) row.findViewById(R.id.tv_text_time)).getText().toString()
                    .matches("\\d+ Created Date - .*, \\d\\d : \\d\\d"));
            // The Robolectric shadow reports which drawable resource the icon was created from.
            assertEquals(icons[tab], shadowOf(((ImageView) row.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void rowReusedFromAFailedRecordShowsTheNextRecordNormally() throws Exception {
        String error = "Error with this record! Can't Proceess";
        for (String type : new String[]{"SCANNED", "CREATED"}) {
            // Twenty normal rows per type, then one empty row inserted last so it is the newest
            // and sits at the top.
            for (int i = 0; i < 20; i++) db.insertScanResult("text " + i, 2, 256, 7, type);
            // Empty content cannot be drawn as a QR code, so this newest row fails to render.
            db.insertScanResult("", 2, 256, 7, type);
        }
        openHistory();
        int normal = ContextCompat.getColor(activity, R.color.colorTextPrimary);
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView rv = list(tab);
            // The failed top row shows the error text instead of its content.
            assertEquals(error, ((TextView) rv.getChildAt(0).findViewById(R.id.tv_text_value)).getText().toString());
            for (int step = 0; step < 20; step++) {
                // Scrolling recycles the failed row's view for later records; each record that
                // reuses it must get back the normal text color and enabled record and check box.
                rv.scrollBy(0, 200);
                settle();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View row = rv.getChildAt(i);
                    TextView value = row.findViewById(R.id.tv_text_value);
                    // Skips the failed row itself, which keeps its error state.
                    if (value.getText().toString().equals(error)) continue;
                    assertEquals(normal, value.getCurrentTextColor());
                    assertTrue(row.findViewById(R.id.ll_record).isEnabled());
                    assertTrue(row.findViewById(R.id.delete_check_box).isEnabled());
                }
            }
        }
    }

    @Test
    public void moreThanThirtyRowsPageInOnScrolling() throws Exception {
        // Forty-five rows per type against a first page of 30, so one extra page must load on
        // scrolling.
        for (int i = 0; i < 45; i++) {
            db.insertScanResult("s" + i, 2, 256, 7, "SCANNED");
            db.insertScanResult("c" + i, 2, 256, 7, "CREATED");
        }
        openHistory();
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView rv = list(tab);
            assertEquals(30, rv.getAdapter().getItemCount());
            // Scrolls at most 40 times and stops as soon as all 45 rows are loaded.
            for (int i = 0; i < 40 && rv.getAdapter().getItemCount() < 45; i++) {
                rv.scrollBy(0, 400);
                settle();
            }
            assertEquals(45, rv.getAdapter().getItemCount());
        }
    }

    private static final String[] TYPES = {"SCANNED", "CREATED"};

    private List<HistoryItem> rows(String recordType) {
        // Queries the database directly, up to 100 rows from 1 January 2000 to now with both time
        // flags off. It shows what is stored regardless of the list.
        return db.getHistoryItems(recordType, 100, 0, new GregorianCalendar(2000, 0, 1), Calendar.getInstance(), false, false, 0);
    }

    @Test
    public void tappingARowOpensItsResultScreen() throws Exception {
        long[] ids = {db.insertScanResult("https://example.com", 2, 256, 8, "SCANNED"),
                db.insertScanResult("https://example.org", 2, 256, 8, "CREATED")};
        openHistory();
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView rv = list(tab);
            // A free user sees the interstitial on every third open; each open ends in ShowQRActivity.
            for (int i = 0; i < 3; i++) {
                rv.getChildAt(0).findViewById(R.id.ll_record).performClick();
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(ShowQRActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(ids[tab], started.getLongExtra("record_id", -1));
                assertEquals(TYPES[tab], started.getStringExtra("record_type"));
                assertEquals(8, started.getIntExtra("fragment_id", -1));
            }
        }
    }

    @Test
    public void longPressSelectsRowsAndDeleteRemovesJustThose() throws Exception {
        // Holds the id of the newest "c" row per type, the one row that must survive.
        long[] keep = new long[2];
        for (int tab = 0; tab < 2; tab++) {
            db.insertScanResult("a", 2, 256, 7, TYPES[tab]);
            db.insertScanResult("b", 2, 256, 7, TYPES[tab]);
            keep[tab] = db.insertScanResult("c", 2, 256, 7, TYPES[tab]);
        }
        openHistory();
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView rv = list(tab);
            // Newest rows come first, so child 2 is "a" and child 1 is "b". A long press starts
            // selection with a count of 1, and a plain tap then adds the second row.
            assertTrue(rv.getChildAt(2).findViewById(R.id.ll_record).performLongClick());
            settle();
            assertEquals("1", activity.deleteTextCount.getText().toString());
            rv.getChildAt(1).findViewById(R.id.ll_record).performClick();
            assertEquals("2", activity.deleteTextCount.getText().toString());
            assertEquals(View.VISIBLE, activity.llDeleteActionContainer.getVisibility());
            assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.menu_delete, 0));
            // Confirms the delete dialog.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            List<HistoryItem> left = rows(TYPES[tab]);
            assertEquals(1, left.size());
            assertEquals(keep[tab], left.get(0).getId());
            assertEquals(1, rv.getAdapter().getItemCount());
            assertEquals(View.GONE, activity.llDeleteActionContainer.getVisibility());
            // Deleting in one tab leaves the other type alone: CREATED still holds 3 rows after
            // tab 0 and 1 after tab 1.
            assertEquals(3 - 2 * tab, rows(TYPES[1]).size());
        }
    }

    private void deleteAll(boolean tickAll) throws InterruptedException {
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.menu_delete_all, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's first view child acts as the delete-everything tick. Without it, only the
        // rows the list currently shows are deleted.
        if (tickAll) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Inserts, then backdates created_date by SQL, because insertScanResult stamps its own date.
     */
    private long insertOld(String content, String recordType, String date) {
        long id = db.insertScanResult(content, 2, 256, 7, recordType);
        db.getWritableDatabase().execSQL("UPDATE scan_results SET created_date = ? WHERE id = ?",
                new Object[]{date, id});
        return id;
    }

    @Test
    public void deleteAllRemovesAllOrTheFilteredRowsAsTheCheckBoxSays() throws Exception {
        // The ticked round runs first and empties both types, so the unticked round starts from
        // only its own four rows.
        for (boolean tick : new boolean[]{true, false}) {
            long[] old = new long[2];
            for (int tab = 0; tab < 2; tab++) {
                db.insertScanResult("today", 2, 256, 7, TYPES[tab]);
                old[tab] = insertOld("old", TYPES[tab], "2000-01-01 10:00:00");
            }
            openHistory();
            for (int tab = 0; tab < 2; tab++) {
                // The default range excludes the 2000 row, so only today's row is listed.
                assertEquals(1, list(tab).getAdapter().getItemCount());
                deleteAll(tick);
                List<HistoryItem> left = rows(TYPES[tab]);
                // A tick removes the 2000 row as well; without it, the row outside the shown range
                // survives.
                assertEquals(tick ? 0 : 1, left.size());
                if (!tick) assertEquals(old[tab], left.get(0).getId());
                assertEquals(0, list(tab).getAdapter().getItemCount());
                // After clearing tab 0, both CREATED rows must still exist.
                if (tab == 0) assertEquals(2, rows(TYPES[1]).size());
            }
        }
    }

    @Test
    public void filterFieldsNeedAPaidOrRewardedUser() throws Exception {
        openHistory();
        FragmentManager fm = activity.getSupportFragmentManager();
        // A free user tapping the start date gets the premium dialog fragment and no picker.
        activity.findViewById(R.id.ll_event_start_date).performClick();
        settle();
        PremiumDialogFragment premium = (PremiumDialogFragment) fm.findFragmentByTag("PREMIUM_USER_DIALOG");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        premium.dismiss();
        settle();
        // A rewarded user with one use left gets the picker once, then the premium dialog again.
        AppUtils.saveRewardedUser(activity, 1);
        activity.findViewById(R.id.ll_event_start_date).performClick();
        settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof DatePickerDialog);
        assertNull(fm.findFragmentByTag("PREMIUM_USER_DIALOG"));
        activity.findViewById(R.id.ll_event_start_date).performClick();
        settle();
        assertTrue(fm.findFragmentByTag("PREMIUM_USER_DIALOG") instanceof PremiumDialogFragment);
    }

    private void pick(int field, int a, int b, int c) throws InterruptedException {
        activity.findViewById(field).performClick();
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // updateDate takes year, zero-based month and day; for a time picker, a and b are the hour
        // and minute and c is unused.
        if (dialog instanceof DatePickerDialog) ((DatePickerDialog) dialog).updateDate(a, b, c);
        else ((TimePickerDialog) dialog).updateTime(a, b);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void selectType(int position) throws InterruptedException {
        ((Spinner) activity.findViewById(R.id.ll_network_type)).setSelection(position);
        settle();
    }

    private List<String> search(RecyclerView rv) throws InterruptedException {
        // Runs the filter, then reads every adapter item from the laid-out children, assuming all
        // results fit on screen.
        activity.findViewById(R.id.ll_filter_btn).performClick();
        settle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_text_value)).getText().toString());
        }
        return shown;
    }

    @Test
    public void paidUserNarrowsTheListByDateAndType() throws Exception {
        // A paid user opens the pickers directly, with no premium dialog.
        AppUtils.savePaidUser(RuntimeEnvironment.getApplication(), "true", "qr_premium_monthly");
        db.insertScanResult("today text", 2, 256, 7, "SCANNED");
        db.insertScanResult("https://example.com", 2, 256, 8, "SCANNED");
        insertOld("morning", "SCANNED", "2000-01-01 10:00:00");
        insertOld("evening", "SCANNED", "2000-01-01 15:00:00");
        db.insertScanResult("made text", 2, 256, 7, "CREATED");
        db.insertScanResult("https://example.org", 2, 256, 8, "CREATED");
        openHistory();
        RecyclerView rv = list(0);
        // The default range shows only the two rows from today.
        assertEquals(2, rv.getAdapter().getItemCount());

        pick(R.id.ll_event_start_date, 2000, 0, 1);
        pick(R.id.ll_event_end_date, 2000, 0, 1);
        pick(R.id.ll_event_end_time, 12, 0, 0);
        // The range of 1 January 2000, ending at 12:00, keeps the 10:00 row and drops the 15:00
        // one.
        assertEquals(Arrays.asList("morning"), search(rv));

        Calendar now = Calendar.getInstance();
        // Extends the end to today at 23:59 and picks type 2, leaving only the link row among the
        // scans.
        pick(R.id.ll_event_end_date, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        pick(R.id.ll_event_end_time, 23, 59, 0);
        selectType(2);
        assertEquals(Arrays.asList("https://example.com"), search(rv));

        RecyclerView created = list(1);
        // Tab 1 still lists its two rows, so the filter applied in tab 0 did not carry over.
        assertEquals(2, created.getAdapter().getItemCount());
        selectType(2);
        assertEquals(Arrays.asList("https://example.org"), search(created));
    }

    @Test
    public void createTabTimeFilterKeepsAfternoonHours() throws Exception {
        AppUtils.savePaidUser(RuntimeEnvironment.getApplication(), "true", "qr_premium_monthly");
        insertOld("early", "CREATED", "2000-01-01 14:00:00");
        insertOld("late", "CREATED", "2000-01-01 16:00:00");
        openHistory();
        RecyclerView rv = list(1);
        pick(R.id.ll_event_start_date, 2000, 0, 1);
        pick(R.id.ll_event_end_date, 2000, 0, 1);
        // 13:00 first puts the calendar in the afternoon half, whatever the time of the run.
        pick(R.id.ll_event_end_time, 13, 0, 0);
        // An end of 15:00 keeps the 14:00 row and drops the 16:00 one.
        pick(R.id.ll_event_end_time, 15, 0, 0);
        assertEquals(Arrays.asList("early"), search(rv));
        activity.findViewById(R.id.ll_event_end_time).performClick();
        settle();
        // The reopened picker must start at hour 15, read from the state that TimePickerDialog
        // saves under "hour".
        assertEquals(15, ShadowAlertDialog.getLatestAlertDialog().onSaveInstanceState().getInt("hour"));
    }

    @Test
    public void historyViewRebuiltOnTheSameFragmentKeepsTwoTabs() throws Exception {
        openHistory();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment history = fm.findFragmentByTag("HistoryFragment");
        // Detaching and attaching rebuilds the view on the same fragment instance; its pager must
        // still report exactly two tabs.
        fm.beginTransaction().detach(history).commitNow();
        fm.beginTransaction().attach(history).commitNow();
        settle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    private void rotate() throws InterruptedException {
        // recreate() replays a configuration change; the field is replaced because the old
        // activity is destroyed.
        controller.recreate();
        activity = controller.get();
        settle();
    }

    @Test
    public void pickersAndFilterStillWorkAfterRotation() throws Exception {
        AppUtils.savePaidUser(RuntimeEnvironment.getApplication(), "true", "qr_premium_monthly");
        db.insertScanResult("today text", 2, 256, 7, "SCANNED");
        insertOld("old", "SCANNED", "2000-01-01 10:00:00");
        openHistory();
        rotate();
        activity.findViewById(R.id.ll_event_start_date).performClick();
        settle();
        // Rotated again while the picker is open: the restored picker answers the new screen.
        rotate();
        // The latest dialog is the one restored after the second rotation.
        DatePickerDialog dialog = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.updateDate(2000, 0, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // A start of 1 January 2000 with the default end includes both rows, newest first.
        assertEquals(Arrays.asList("today text", "old"), search(list(0)));
    }
}
