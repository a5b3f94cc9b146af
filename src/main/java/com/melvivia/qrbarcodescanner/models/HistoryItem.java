/*
 * Holds the row data from ScanDatabaseHelper plus one changeable selection flag; the constructor
 * takes every stored value, and only selected changes afterwards.
 */
package com.melvivia.qrbarcodescanner.models;

/**
 * One stored scan or created code, as listed in the history and shown by ShowQRActivity.
 */
public class HistoryItem {

    private long id;
    private String content;
    // 1 = linear barcode, 2 = QR code
    private int codeType;
    // the barcode format for a linear barcode, otherwise the value format (1 contact .. 11 event)
    private int format;
    // "yyyy-MM-dd HH:mm:ss", local time
    private String createdDate;
    // number of rows matching the query that loaded this item, read for paging
    private int totalCount;
    /**
     * This selection mark lives only in memory: it starts false, is never written to the database,
     * and new items loaded again start unselected.
     */
    private boolean selected;

    /**
     * totalCount is the same for every item of one page.
     */
    public HistoryItem(long id, String content, int codeType, int format, String createdDate, int totalCount) {
        this.id = id;
        this.content = content;
        this.codeType = codeType;
        this.format = format;
        this.createdDate = createdDate;
        this.totalCount = totalCount;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getCodeType() {
        return codeType;
    }

    public int getFormat() {
        return format;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
