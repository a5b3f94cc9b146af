package com.melvivia.qrbarcodescanner.actions;

/**
 * Key names in the "premium" preferences, and the premium type value of a rewarded user.
 */
public class PrefKeys {

    public static final String premiumUserKey = "premium_user";
    public static final String premiumTypeKey = "premium_type";
    public static final String premiumRewardCountKey = "premium_reward_count";

    // premium type of a user who earned searches by watching a rewarded video
    public static final String rewardedUserKey = "rewarded_user";
}
