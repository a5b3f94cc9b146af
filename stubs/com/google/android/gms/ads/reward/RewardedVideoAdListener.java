/*
 * Stand-in for Google's Mobile Ads library
 * (com.google.android.gms.ads.reward.RewardedVideoAdListener), written from the app's callers.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdClosed();
}
