package net.glxn.qrgen.a;

/**
 * Colours of the QR image: black modules on a white background.
 */
public class a_2 {

    private final int pixelOnColor = 0xFF000000;
    private final int pixelOffColor = 0xFFFFFFFF;

    public int getPixelOnColor() {
        return pixelOnColor;
    }

    public int getPixelOffColor() {
        return pixelOffColor;
    }
}
