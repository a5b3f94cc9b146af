package net.glxn.qrgen.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Base of the QR code builder {@link net.glxn.qrgen.a.c}: holds the writer and the image size,
 * and encodes text into a QR bit matrix. Sizes start at 125x125 and are replaced by withSize.
 */
public abstract class a_2 {

    // zxing QR code writer, set by the subclass
    protected Writer c;
    // image width and height in pixels
    protected int d = 125;
    protected int e = 125;

    protected BitMatrix b(String text) throws WriterException {
        return c.encode(text, BarcodeFormat.QR_CODE, d, e);
    }
}
