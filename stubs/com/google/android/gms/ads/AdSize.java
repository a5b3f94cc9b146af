/*
 * Stand-in for Google's Mobile Ads library (com.google.android.gms.ads.AdSize), written from the
 * app's callers: the banner views use LARGE_BANNER and MEDIUM_RECTANGLE. Nothing is drawn, so the
 * size is not kept.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public AdSize(int width, int height) {
    }
}
