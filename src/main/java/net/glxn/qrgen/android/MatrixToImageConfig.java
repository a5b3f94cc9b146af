/*
 * Supplies the two fixed, fully opaque ARGB colours that MatrixToImageWriter paints set and unset
 * modules with.
 */
package net.glxn.qrgen.android;

/**
 * Colours of the QR image: black modules on a white background.
 */
public class MatrixToImageConfig {

    private final int pixelOnColor = 0xFF000000;
    private final int pixelOffColor = 0xFFFFFFFF;

    public int getPixelOnColor() {
        return pixelOnColor;
    }

    public int getPixelOffColor() {
        return pixelOffColor;
    }
}
