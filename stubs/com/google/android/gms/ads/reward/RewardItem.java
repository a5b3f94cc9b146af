/*
 * Stand-in for Google's Mobile Ads library (com.google.android.gms.ads.reward.RewardItem), written
 * from the app's callers.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {

    int getAmount();
}
