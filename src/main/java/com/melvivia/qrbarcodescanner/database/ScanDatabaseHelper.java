/*
 * Keeps one SQLite table of codes and answers the history screens. insertScanResult stamps each
 * row with the local time as fixed-width text. getHistoryItems and the filtered deleteScanResults
 * share buildFilter, which adds placeholders to the WHERE clause and their values to one argument
 * list in the same order, so any later arguments such as LIMIT and OFFSET must be added after it
 * returns. Every public method opens the database, does its work and closes it again, so no
 * connection is held between calls. Rows come back as HistoryItem through toHistoryItem, which
 * picks the format column by code type.
 */
package com.melvivia.qrbarcodescanner.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvivia.qrbarcodescanner.models.HistoryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stores scanned ("SCANNED") and created ("CREATED") codes in one table and serves the history
 * lists: pages of rows filtered by date range and value format, and deletes.
 */
public class ScanDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "qr_scanner.db";
    /**
     * Raising this number runs onUpgrade on existing installs, which drops the table and with it
     * every saved scan and created code.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_SCAN_RESULTS = "scan_results";
    private static final String KEY_ID = "id";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CODE_TYPE = "code_type";
    private static final String KEY_BARCODE_FORMAT = "barcode_format";
    private static final String KEY_VALUE_FORMAT = "value_format";
    private static final String KEY_RECORD_TYPE = "record_type";
    private static final String KEY_CREATED_DATE = "created_date";

    // Stored dates sort and compare as text in this format
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Nothing is opened here: the first getReadableDatabase or getWritableDatabase call opens the
     * file and runs onCreate if the database is new.
     */
    public ScanDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dates are plain TEXT and the code columns plain INTEGER, with no constraints or indexes;
        // the autoincrement id also breaks ties between rows saved in the same second when
        // sorting.
        db.execSQL("CREATE TABLE " + TABLE_SCAN_RESULTS + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_CONTENT + " TEXT, "
                + KEY_CODE_TYPE + " INTEGER, "
                + KEY_BARCODE_FORMAT + " INTEGER, "
                + KEY_VALUE_FORMAT + " INTEGER, "
                + KEY_RECORD_TYPE + " TEXT, "
                + KEY_CREATED_DATE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // There is no migration: any version change rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCAN_RESULTS);
        onCreate(db);
    }

    /**
     * Saves one code with the current local time as its created date.
     *
     * @return the new row id, or -1 on failure
     */
    public long insertScanResult(String content, int codeType, int barcodeFormat, int valueFormat, String recordType) {
        ContentValues values = new ContentValues();
        values.put(KEY_CONTENT, content);
        values.put(KEY_CODE_TYPE, codeType);
        values.put(KEY_BARCODE_FORMAT, barcodeFormat);
        values.put(KEY_VALUE_FORMAT, valueFormat);
        values.put(KEY_RECORD_TYPE, recordType);
        // Locale.US keeps the digits ASCII and every field zero-padded to a fixed width, so this
        // text compares correctly with the bounds that buildFilter formats the same way; the time
        // comes from the default time zone.
        values.put(KEY_CREATED_DATE, new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date()));

        SQLiteDatabase db = getWritableDatabase();
        long rowId = db.insert(TABLE_SCAN_RESULTS, null, values);
        // The connection is closed after every call, and the next call opens it again.
        db.close();
        return rowId;
    }

    /**
     * One page of the rows of recordType, newest first. page counts from 0. The rows lie between
     * start and end; without a set time the range covers the whole start and end days. filterMode
     * 0 takes every value format, any other value only that value format. Every item carries the
     * number of all matching rows.
     */
    public List<HistoryItem> getHistoryItems(String recordType, int pageSize, int page, Calendar start, Calendar end,
                                             boolean startTimeSet, boolean endTimeSet, int filterMode) {
        List<String> args = new ArrayList<>();
        // buildFilter puts its values into args in placeholder order; the count query below must
        // run with exactly these values, before the paging values are appended.
        String where = buildFilter(args, recordType, start, end, startTimeSet, endTimeSet, filterMode);

        List<HistoryItem> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        int totalCount = 0;
        // The count is taken before paging, so totalCount is the size of the whole filtered set:
        // for example 45 rows, even when the last page of 20 holds only 5.
        Cursor countCursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_SCAN_RESULTS + " WHERE " + where,
                args.toArray(new String[0]));
        if (countCursor.moveToFirst()) {
            totalCount = countCursor.getInt(0);
        }
        countCursor.close();

        // LIMIT comes before OFFSET to match the order of the two trailing placeholders; pageSize
        // 20 and page 2 give LIMIT 20 OFFSET 40, which is rows 41 to 60.
        args.add(String.valueOf(pageSize));
        args.add(String.valueOf(page * pageSize));
        // Rows saved in the same second share created_date, so id DESC keeps their order fixed
        // between pages and puts the latest insert first.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SCAN_RESULTS + " WHERE " + where
                        + " ORDER BY " + KEY_CREATED_DATE + " DESC, " + KEY_ID + " DESC LIMIT ? OFFSET ?",
                args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            // Every item of the page carries the same total; a page past the end returns an empty
            // list, and then no item carries the count.
            items.add(toHistoryItem(cursor, totalCount));
        }
        cursor.close();
        db.close();
        return items;
    }

    /**
     * The row with this id and record type, or null when there is none.
     */
    public HistoryItem findScanResult(long id, String recordType) {
        HistoryItem item = null;
        SQLiteDatabase db = getReadableDatabase();
        // The record type must match too, so asking for the id of a SCANNED row as CREATED gives
        // null.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SCAN_RESULTS + " WHERE " + KEY_ID + " = ? AND "
                + KEY_RECORD_TYPE + " = ?", new String[]{String.valueOf(id), recordType});
        if (cursor.moveToFirst()) {
            // A single lookup has no paging, so the total is fixed at 1.
            item = toHistoryItem(cursor, 1);
        }
        cursor.close();
        db.close();
        return item;
    }

    /**
     * Deletes every row of recordType when deleteAll is true, otherwise the rows that
     * getHistoryItems lists for the same filter.
     */
    public void deleteScanResults(boolean deleteAll, String recordType, Calendar start, Calendar end,
                                  boolean startTimeSet, boolean endTimeSet, int filterMode) {
        List<String> args = new ArrayList<>();
        String where;
        // deleteAll ignores start, end and filterMode, so they may hold anything; otherwise
        // buildFilter clones start and end and so needs them non-null.
        if (deleteAll) {
            where = KEY_RECORD_TYPE + " = ?";
            args.add(recordType);
        } else {
            where = buildFilter(args, recordType, start, end, startTimeSet, endTimeSet, filterMode);
        }
        SQLiteDatabase db = getWritableDatabase();
        // There is no LIMIT or OFFSET here, so the filter removes every matching row, not only the
        // page on screen.
        db.delete(TABLE_SCAN_RESULTS, where, args.toArray(new String[0]));
        db.close();
    }

    public void deleteScanResultsByIds(List<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        // The loop runs in one transaction: either every id is deleted, or, if a delete throws,
        // all of them are rolled back. An empty list commits nothing.
        db.beginTransaction();
        try {
            for (Long id : ids) {
                // An id that matches no row deletes nothing and raises no error.
                db.delete(TABLE_SCAN_RESULTS, KEY_ID + " = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            // This runs even after an exception; when setTransactionSuccessful was not reached,
            // the deletes are undone.
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Builds the WHERE clause of the history filter and adds its values to args.
     */
    private String buildFilter(List<String> args, String recordType, Calendar start, Calendar end,
                               boolean startTimeSet, boolean endTimeSet, int filterMode) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        StringBuilder where = new StringBuilder(KEY_RECORD_TYPE + " = ?");
        args.add(recordType);

        // Cloning leaves the caller's Calendar objects unchanged; start and end must not be null.
        Calendar from = (Calendar) start.clone();
        // Without a picked time the range starts at the beginning of the start day
        if (!startTimeSet) {
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
        }
        // Seconds are cut even when a time was picked, so a start picked at 09:30 matches from
        // 09:30:00; milliseconds never reach the text format.
        from.set(Calendar.SECOND, 0);
        where.append(" AND " + KEY_CREATED_DATE + " >= ?");
        args.add(dateFormat.format(from.getTime()));
        Calendar to = (Calendar) end.clone();
        // Without a picked time the range ends at the end of the end day
        if (!endTimeSet) {
            to.set(Calendar.HOUR_OF_DAY, 23);
            to.set(Calendar.MINUTE, 59);
        }
        // The end minute is likewise taken whole: an end picked at 17:45 matches rows up to
        // 17:45:59, and an unset end time gives 23:59:59.
        to.set(Calendar.SECOND, 59);
        where.append(" AND " + KEY_CREATED_DATE + " <= ?");
        args.add(dateFormat.format(to.getTime()));
        // filterMode is compared with the value_format column for every row, linear barcodes
        // included, although their listed format comes from barcode_format instead.
        if (filterMode != 0) {
            where.append(" AND " + KEY_VALUE_FORMAT + " = ?");
            args.add(String.valueOf(filterMode));
        }
        return where.toString();
    }

    /**
     * A linear barcode (code type 1) keeps its barcode format, which draws it again; any other
     * code keeps its value format, which picks its result screen and icon.
     */
    private HistoryItem toHistoryItem(Cursor cursor, int totalCount) {
        int codeType = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CODE_TYPE));
        // Code types other than 1, including 2 and any unexpected value, read value_format.
        int format = codeType == 1
                ? cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BARCODE_FORMAT))
                : cursor.getInt(cursor.getColumnIndexOrThrow(KEY_VALUE_FORMAT));
        return new HistoryItem(cursor.getLong(cursor.getColumnIndexOrThrow(KEY_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_CONTENT)),
                codeType,
                format,
                cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_DATE)),
                totalCount);
    }
}
