/*
 * Stand-in for Google's Mobile Ads library (com.google.android.gms.ads.AdView), written from the
 * app's callers: an empty FrameLayout that loads nothing and keeps neither size nor unit id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads nothing.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
