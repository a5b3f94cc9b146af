/*
 * Holds the encoding step shared by the builder: the subclass supplies the writer, and
 * createMatrix reads width and height at call time.
 */
package net.glxn.qrgen.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Base of the QR code builder {@link net.glxn.qrgen.android.QRCode}: holds the writer and the image size,
 * and encodes text into a QR bit matrix. Sizes start at 125x125 and are replaced by withSize.
 */
public abstract class AbstractQRCode {

    // zxing QR code writer, set by the subclass
    protected Writer qrWriter;
    // image width and height in pixels
    protected int width = 125;
    protected int height = 125;

    /**
     * qrWriter must be set before this runs, as QRCode's constructor does; zxing may return a
     * matrix larger than requested when the code needs more modules.
     */
    protected BitMatrix createMatrix(String text) throws WriterException {
        return qrWriter.encode(text, BarcodeFormat.QR_CODE, width, height);
    }
}
