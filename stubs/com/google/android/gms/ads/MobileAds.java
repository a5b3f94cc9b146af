/*
 * Stand-in for Google's Mobile Ads library (com.google.android.gms.ads.MobileAds), written from
 * the app's callers: the rewarded video it hands out loads nothing, reports closed at once when
 * shown and never grants a reward.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd() {

            private RewardedVideoAdListener listener;

            @Override
            public void loadAd(String adUnitId, AdRequest adRequest) {
            }

            @Override
            public boolean isLoaded() {
                // Always false in this stub, unlike the library, where it turns true once a
                // rewarded video has loaded.
                return false;
            }

            @Override
            public void show() {
                if (listener != null) {
                    listener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                this.listener = listener;
            }
        };
    }
}
