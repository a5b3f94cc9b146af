/*
 * Fluent QR builder: from(text) keeps the text, withSize sets the pixel size, and bitmap() encodes
 * through the inherited createMatrix and draws the matrix black on white.
 */
package net.glxn.qrgen.android;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;

public class QRCode extends AbstractQRCode {

    protected QRCode(String text) {
        this.text = text;
        this.qrWriter = new com.google.zxing.qrcode.QRCodeWriter();
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    protected final String text;
    private MatrixToImageConfig matrixToImageConfig = new MatrixToImageConfig();

    /**
     * Replaces the 125x125 default; it must be called before bitmap() to take effect, and it
     * returns this for chaining.
     */
    public QRCode withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public Bitmap bitmap() {
        try {
            return MatrixToImageWriter.toBitmap(createMatrix(text), matrixToImageConfig);
        } catch (WriterException e) {
            // The checked zxing exception becomes the unchecked QRGenerationException, so callers
            // need no throws clause.
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }
}
