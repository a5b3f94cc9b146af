/*
 * Stand-in for Google's Mobile Ads library (com.google.android.gms.ads.AdView), written from the
 * app's callers: an empty FrameLayout that keeps its size and unit id and loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Loads nothing.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
