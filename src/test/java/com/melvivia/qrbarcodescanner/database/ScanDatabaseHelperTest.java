/*
 * Checks that getHistoryItems with both time flags set bounds the range by minute. Rows are
 * inserted with backdated created_date text, and a query from 12:30 on day 1 to 01:00 on day 2
 * must return only the 12:30 row.
 */
package com.melvivia.qrbarcodescanner.database;

import static org.junit.Assert.assertEquals;

import com.melvivia.qrbarcodescanner.models.HistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanDatabaseHelperTest {

    private final ScanDatabaseHelper db = new ScanDatabaseHelper(RuntimeEnvironment.getApplication());

    private void insert(String content, String date) {
        long id = db.insertScanResult(content, 2, 256, 7, "SCANNED");
        // insertScanResult sets its own date, so the row is backdated afterwards by SQL on its
        // returned id.
        db.getWritableDatabase().execSQL("UPDATE scan_results SET created_date = ? WHERE id = ?", new Object[]{date, id});
    }

    private static Calendar at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // The seconds are 30, yet the 12:30:00 row is expected, so the start bound must be taken
        // at the minute.
        c.set(2000, Calendar.JANUARY, day, hour, minute, 30);
        return c;
    }

    @Test
    public void aSetTimeBoundsTheRangeToThatMinute() {
        insert("a", "2000-01-01 08:00:00");
        insert("b", "2000-01-01 12:30:00");
        insert("c", "2000-01-02 23:59:59");
        List<HistoryItem> items = db.getHistoryItems("SCANNED", 30, 0, at(1, 12, 30), at(2, 1, 0), true, true, 0);
        assertEquals(1, items.size());
        assertEquals("b", items.get(0).getContent());
    }
}
