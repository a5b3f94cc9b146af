package com.melvivia.qrbarcodescanner.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.util.TypedValue;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.melvivia.qrbarcodescanner.R;

public class BarcodeHelper {

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The first code the detector finds in the bitmap, or null when it finds none.
     */
    public static Barcode detectBarcode(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        SparseArray<Barcode> barcodes = ResultActions.getApiClient(context)
                .detect(new Frame.Builder().setBitmap(bitmap).build());
        if (barcodes.size() > 0) return barcodes.valueAt(0);
        return null;
    }

    /**
     * Icon of a history row: the product icon for a linear barcode (code type 1), otherwise the
     * icon of the value format. 0 means no icon.
     */
    public static int getBarcodeIconRes(int codeType, int format) {
        if (codeType == 1) return R.drawable.ic_product_icon;
        switch (format) {
            case 1:
                return R.drawable.ic_contact;
            case 2:
                return R.drawable.ic_email;
            case 3:
            case 5:
                return R.drawable.ic_product_icon;
            case 4:
                return R.drawable.ic_phone;
            case 6:
                return R.drawable.ic_sms_black_24dp;
            case 7:
                return R.drawable.ic_short_text;
            case 8:
                return R.drawable.ic_website;
            case 9:
                return R.drawable.ic_wifi;
            case 10:
                return R.drawable.ic_location;
            case 11:
                return R.drawable.ic_event;
            default:
                return 0;
        }
    }
}
