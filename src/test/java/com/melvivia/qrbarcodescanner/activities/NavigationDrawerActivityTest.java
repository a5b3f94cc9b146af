/*
 * Drives NavigationDrawerActivity under Robolectric through its drawer menu, floating button,
 * pending-result hand-off and back button. After each step it checks which fragment fills the
 * content frame, the toolbar title, or which activity was started. The static helpers start the
 * activity, fire menu items and run the main looper, and the other test classes in the package
 * import idle, start, nav and started, so changes to them reach those tests too. Every step that
 * posts work is followed by idle, because fragment commits and drawer callbacks only land once the
 * looper has run.
 */
package com.melvivia.qrbarcodescanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.fragments.GenerateQRFragment;
import com.melvivia.qrbarcodescanner.fragments.HistoryFragment;
import com.melvivia.qrbarcodescanner.fragments.HistoryScanResultFragment;
import com.melvivia.qrbarcodescanner.iap.PremiumUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerActivityTest {

    /**
     * Runs queued tasks and those delayed up to two seconds ahead on the paused main looper's
     * clock, enough for fragment commits and short posted delays; anything scheduled further out
     * stays pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static NavigationDrawerActivity start() {
        // setup drives create, start, post-create, resume and visible; the idle after it lets the
        // first screen's fragment transaction commit before any assertion reads the frame.
        NavigationDrawerActivity a = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * Goes through the NavigationView's own menu, so the activity's item-selected handling runs
     * just as for a tap in the drawer.
     */
    static void nav(NavigationDrawerActivity a, int id) {
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Returns null when no fragment has been committed into the frame yet.
     */
    static Fragment shown(NavigationDrawerActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
     * next start; with nothing started it returns null and this throws a NullPointerException.
     */
    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensOnScanAndTheButtonShowsScan() {
        NavigationDrawerActivity a = start();
        assertTrue(shown(a) instanceof ScanFragment);
        assertEquals("Scan", a.toolbar.getTitle().toString());
        // Moving away first proves the floating button switches back to Scan rather than just
        // leaving it in place.
        nav(a, R.id.nav_generate);
        a.floatingActionButton.performClick();
        idle();
        assertTrue(shown(a) instanceof ScanFragment);
        assertEquals("Scan", a.toolbar.getTitle().toString());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        NavigationDrawerActivity a = start();
        nav(a, R.id.nav_generate);
        assertTrue(shown(a) instanceof GenerateQRFragment);
        assertEquals("Generate", a.toolbar.getTitle().toString());
        nav(a, R.id.nav_history);
        assertTrue(shown(a) instanceof HistoryFragment);
        assertEquals("History", a.toolbar.getTitle().toString());
        nav(a, R.id.nav_settings);
        // Settings and Premium are separate activities, so they show up as started intents, and
        // the content frame keeps its last fragment.
        assertEquals(SettingsActivity.class.getName(), started(a));
        nav(a, R.id.nav_premium);
        assertEquals(PremiumUserActivity.class.getName(), started(a));
        nav(a, R.id.nav_scan);
        assertTrue(shown(a) instanceof ScanFragment);
    }

    @Test
    public void pendingResultOpensShowQrWhenTheInterstitialCloses() {
        NavigationDrawerActivity a = start();
        // The started intent is read straight after the call without idling, so this path opens
        // ShowQRActivity synchronously in the test, carrying the id, fragment id and type
        // unchanged.
        a.setPendingResult(7L, 8, "CREATED");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowQRActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(8, i.getIntExtra("fragment_id", 0));
        assertEquals(7L, i.getLongExtra("record_id", 0));
        assertEquals("CREATED", i.getStringExtra("record_type"));
    }

    static HistoryScanResultFragment openHistory(NavigationDrawerActivity a) {
        nav(a, R.id.nav_history);
        // HistoryFragment hosts the list as its first child fragment; the cast fails if that child
        // order changes.
        return (HistoryScanResultFragment) shown(a).getChildFragmentManager().getFragments().get(0);
    }

    static void longPressFirstRow(HistoryScanResultFragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; 1000 by 2000 pixels leaves room for the
        // first row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_record).performLongClick();
        idle();
    }

    @Test
    public void backClosesFilterThenSelectionThenDrawerThenApp() {
        // One scanned row is written before the activity starts, so the history list has a row to
        // long-press.
        new ScanDatabaseHelper(RuntimeEnvironment.getApplication()).insertScanResult("hi", 2, 256, 7, "SCANNED");
        NavigationDrawerActivity a = start();
        HistoryScanResultFragment f = openHistory(a);
        HistoryFragment h = (HistoryFragment) shown(a);
        longPressFirstRow(f);
        // The filter button opens the history screen's own end drawer, nested inside the
        // activity's start drawer.
        h.getView().findViewById(R.id.fab_filter).performClick();
        DrawerLayout nav = a.findViewById(R.id.drawer_layout);
        nav.openDrawer(GravityCompat.START);
        settle(nav, h.drawerLayoutHistory);
        assertTrue(h.drawerLayoutHistory.isDrawerOpen(GravityCompat.END));
        assertEquals(View.VISIBLE, a.llDeleteActionContainer.getVisibility());

        // Each back press closes exactly one layer, innermost first: filter drawer, then delete
        // selection, then the navigation drawer, and only then does the activity finish.
        a.onBackPressed();
        settle(nav, h.drawerLayoutHistory);
        assertFalse(h.drawerLayoutHistory.isDrawerOpen(GravityCompat.END));
        assertTrue(f.adapter.isDeleteMode());
        a.onBackPressed();
        settle(nav, h.drawerLayoutHistory);
        assertFalse(f.adapter.isDeleteMode());
        assertEquals(View.GONE, a.llDeleteActionContainer.getVisibility());
        // The navigation drawer is still open after two presses, which shows that the earlier
        // presses did not also close it.
        assertTrue(nav.isDrawerOpen(GravityCompat.START));
        a.onBackPressed();
        settle(nav, h.drawerLayoutHistory);
        assertFalse(nav.isDrawerOpen(GravityCompat.START));
        assertFalse(a.isFinishing());
        // No settle is needed here, because isFinishing turns true within the call once nothing is
        // left to close.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // Robolectric draws no frames, so the drawers' slide animation is run to its end here.
    static void settle(DrawerLayout... drawers) {
        idle();
        // computeScroll reads each drawer's scroller against the clock that idle has already moved
        // on, so one call lands it at its end position; the second idle runs whatever that step
        // posts.
        for (DrawerLayout d : drawers) d.computeScroll();
        idle();
    }
}
