package com.melvivia.qrbarcodescanner.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivity;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryAdaptersTest {

    private static final String[] TYPES = {"SCANNED", "CREATED"};
    private static final String ERROR = "Error with this record! Can't Proceess";

    /** Runs the history loads: their unnamed background threads post back to the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            for (Thread t : Thread.getAllStackTraces().keySet()) busy |= t.getName().startsWith("Thread-");
            if (!busy) return;
        }
    }

    @Test
    public void rowReusedFromAFailedRecordShowsTheNextRecordNormally() throws Exception {
        ScanDatabaseHelper db = new ScanDatabaseHelper(RuntimeEnvironment.getApplication());
        for (String type : TYPES) {
            for (int i = 0; i < 20; i++) db.insertScanResult("text " + i, 2, 256, 7, type);
            // Empty content cannot be drawn as a QR code, so this newest row fails to render.
            db.insertScanResult("", 2, 256, 7, type);
        }
        NavigationDrawerActivity activity = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_history, 0);
        settle();
        int normal = ContextCompat.getColor(activity, R.color.colorTextPrimary);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int tab = 0; tab < 2; tab++) {
            pager.setCurrentItem(tab);
            settle();
            RecyclerView rv = pager.getChildAt(tab).findViewById(R.id.recycler_view);
            assertEquals(ERROR, ((TextView) rv.getChildAt(0).findViewById(R.id.tv_text_value)).getText().toString());
            for (int step = 0; step < 20; step++) {
                rv.scrollBy(0, 200);
                settle();
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View row = rv.getChildAt(i);
                    TextView value = row.findViewById(R.id.tv_text_value);
                    if (value.getText().toString().equals(ERROR)) continue;
                    assertEquals(normal, value.getCurrentTextColor());
                    assertTrue(row.findViewById(R.id.ll_record).isEnabled());
                    assertTrue(row.findViewById(R.id.delete_check_box).isEnabled());
                }
            }
        }
    }
}
