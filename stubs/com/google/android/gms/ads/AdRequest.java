/*
 * Stand-in for Google's Mobile Ads library (com.google.android.gms.ads.AdRequest), written from
 * the app's callers, which build an empty request with new AdRequest.Builder().build().
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
