package net.glxn.qrgen.a;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

/**
 * Draws a zxing bit matrix into a Bitmap, one pixel per module, in the colours of the config.
 */
public class b {

    public static Bitmap a(BitMatrix matrix, a_2 config) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? config.getPixelOnColor() : config.getPixelOffColor();
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
