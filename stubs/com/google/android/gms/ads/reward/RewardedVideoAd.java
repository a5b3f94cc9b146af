/*
 * Stand-in for Google's Mobile Ads library (com.google.android.gms.ads.reward.RewardedVideoAd),
 * written from the app's callers. MobileAds.getRewardedVideoAdInstance returns the instance.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void loadAd(String adUnitId, AdRequest adRequest);

    boolean isLoaded();

    void show();

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
}
