/*
 * Stand-in for Google's Mobile Ads library (com.google.android.gms.ads.InterstitialAd), written
 * from the app's callers: nothing loads, and show() reports the ad closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * Nothing loads, so the unit id is not kept.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Shows nothing and reports onAdClosed() to the listener at once.
     */
    public void show() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
