package com.melvivia.qrbarcodescanner.database;

import static org.junit.Assert.assertEquals;

import com.melvivia.qrbarcodescanner.models.HistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanDatabaseHelperTest {

    private final ScanDatabaseHelper db = new ScanDatabaseHelper(RuntimeEnvironment.getApplication());

    private void insert(String content, int codeType, int barcodeFormat, int valueFormat, String type, String date) {
        long id = db.insertScanResult(content, codeType, barcodeFormat, valueFormat, type);
        db.getWritableDatabase().execSQL("UPDATE scan_results SET created_date = ? WHERE id = ?", new Object[]{date, id});
    }

    private static Calendar at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(2000, Calendar.JANUARY, day, hour, minute, 30);
        return c;
    }

    private List<String> query(String type, int pageSize, int page, Calendar start, Calendar end,
                               boolean startTimeSet, boolean endTimeSet, int filterMode, int total) {
        List<String> contents = new ArrayList<>();
        for (HistoryItem item : db.getHistoryItems(type, pageSize, page, start, end, startTimeSet, endTimeSet, filterMode)) {
            assertEquals(total, item.getTotalCount());
            contents.add(item.getContent());
        }
        return contents;
    }

    private void seed() {
        insert("a", 2, 256, 7, "SCANNED", "2000-01-01 08:00:00");
        insert("b", 2, 256, 8, "SCANNED", "2000-01-01 12:30:00");
        insert("c", 2, 256, 7, "SCANNED", "2000-01-02 23:59:59");
        insert("d", 1, 32, 5, "SCANNED", "2000-01-03 00:00:00");
        insert("x", 2, 256, 7, "CREATED", "2000-01-02 10:00:00");
    }

    @Test
    public void historyPageKeepsRecordTypeRangeFormatAndTotal() {
        seed();
        // Newest first, pages counted from 0, each item carries the count of all matches.
        assertEquals(Arrays.asList("d", "c"), query("SCANNED", 2, 0, null, null, false, false, 0, 4));
        assertEquals(Arrays.asList("b", "a"), query("SCANNED", 2, 1, null, null, false, false, 0, 4));
        assertEquals(Arrays.asList("x"), query("CREATED", 30, 0, null, null, false, false, 0, 1));
        // Without a set time the range covers the whole start and end days.
        assertEquals(Arrays.asList("c", "b", "a"), query("SCANNED", 30, 0, at(1, 12, 0), at(2, 1, 0), false, false, 0, 3));
        // A set time bounds the range to that minute.
        assertEquals(Arrays.asList("b"), query("SCANNED", 30, 0, at(1, 12, 30), at(2, 1, 0), true, true, 0, 1));
        assertEquals(Arrays.asList("c", "a"), query("SCANNED", 30, 0, at(1, 12, 0), at(2, 1, 0), false, false, 7, 2));
        // A linear barcode keeps its barcode format; other codes their value format.
        List<HistoryItem> first = db.getHistoryItems("SCANNED", 2, 0, null, null, false, false, 0);
        assertEquals(32, first.get(0).getFormat());
        assertEquals(7, first.get(1).getFormat());
    }

    @Test
    public void deleteTakesTheFilterOrTheWholeRecordType() {
        seed();
        db.deleteScanResults(false, "SCANNED", at(1, 9, 0), at(2, 0, 0), true, false, 7);
        assertEquals(Arrays.asList("d", "b", "a"), query("SCANNED", 30, 0, null, null, false, false, 0, 3));
        db.deleteScanResults(true, "SCANNED", at(3, 0, 0), at(3, 0, 0), false, false, 11);
        assertEquals(0, query("SCANNED", 30, 0, null, null, false, false, 0, 0).size());
        assertEquals(Arrays.asList("x"), query("CREATED", 30, 0, null, null, false, false, 0, 1));
    }
}
