/*
 * Converts a zxing BitMatrix to an Android Bitmap by filling an ARGB pixel array row by row, then
 * copying it in at once.
 */
package net.glxn.qrgen.android;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * Draws a zxing bit matrix into a Bitmap, one pixel per module, in the colours of the config.
 */
public class MatrixToImageWriter {

    public static Bitmap toBitmap(BitMatrix matrix, MatrixToImageConfig config) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row-major, so pixel (x, y) sits at y * width + x; in a 125-wide
            // matrix, (3, 2) lands at index 253.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? config.getPixelOnColor() : config.getPixelOffColor();
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the rows are packed with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
