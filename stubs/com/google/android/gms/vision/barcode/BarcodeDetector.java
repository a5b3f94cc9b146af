/*
 * Stand-in for Google's Mobile Vision library
 * (com.google.android.gms.vision.barcode.BarcodeDetector), written from the app's callers:
 * ScanFragment and ResultActions.getApiClient build it with setBarcodeFormats, and detect is run
 * on bitmap frames and, through CameraSource, on camera frames. Decoding is done by zxing.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.nio.ByteBuffer;

public final class BarcodeDetector extends Detector<Barcode> {

    private final int barcodeFormats;
    private boolean released;

    private BarcodeDetector(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    /**
     * Finds at most one code, keyed 0; the array is empty when none is found, and always once the
     * detector has been released.
     */
    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> barcodes = new SparseArray<Barcode>();
        Barcode barcode = released ? null : ZxingDecoder.decode(luminanceOf(frame), barcodeFormats);
        if (barcode != null) {
            barcodes.append(0, barcode);
        }
        return barcodes;
    }

    /**
     * Releases the processor and frees the detector for good: it detects nothing afterwards.
     */
    @Override
    public void release() {
        super.release();
        released = true;
    }

    private static LuminanceSource luminanceOf(Frame frame) {
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        Bitmap bitmap = frame.getBitmap();
        if (bitmap != null) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        ByteBuffer data = frame.getGrayscaleImageData().duplicate();
        data.rewind();
        byte[] yuv = new byte[data.remaining()];
        data.get(yuv);
        return new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
    }

    public static class Builder {

        private int barcodeFormats = Barcode.ALL_FORMATS;

        /**
         * The context is ignored in this stub, unlike the library, which uses it to create the
         * native barcode detector.
         */
        public Builder(Context context) {
        }

        /**
         * A mask of Barcode format flags; 0 (ALL_FORMATS) means every format.
         */
        public Builder setBarcodeFormats(int format) {
            barcodeFormats = format;
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector(barcodeFormats);
        }
    }
}
