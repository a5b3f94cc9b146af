/*
 * Stand-in for Google's Mobile Ads library (com.google.android.gms.ads.AdListener), written from
 * the app's callers, which override onAdClosed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
