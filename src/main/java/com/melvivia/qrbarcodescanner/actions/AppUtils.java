package com.melvivia.qrbarcodescanner.actions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.melvivia.qrbarcodescanner.R;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseVerifier;
import org.solovyev.android.checkout.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Premium state, billing and ads. The premium state lives in the "premium" preferences under the
 * PrefKeys names; each value is stored as Base64 of AesCipher.encrypt of its text.
 */
public class AppUtils {

    private static final String PREMIUM_PREFS = "premium";

    // counts the calls of shouldShowAd
    private static int adCounter = 0;

    /**
     * A paid subscriber: the premium flag is "true" and the premium type is not the rewarded one.
     */
    public static boolean isPaidUser(Context context) {
        return Boolean.valueOf(readPremium(context, PrefKeys.premiumUserKey, "false"))
                && !getPremiumType(context).equals(PrefKeys.rewardedUserKey);
    }

    /**
     * A paid subscriber, or a rewarded user with searches left.
     */
    public static boolean isPremiumUser(Context context) {
        if (!Boolean.valueOf(readPremium(context, PrefKeys.premiumUserKey, "false"))) return false;
        if (!getPremiumType(context).equals(PrefKeys.rewardedUserKey)) return true;
        return getRewardCount(context) > 0;
    }

    public static String getPremiumType(Context context) {
        return readPremium(context, PrefKeys.premiumTypeKey, "");
    }

    /**
     * Spends one search of a rewarded user; the count does not go below 0.
     */
    public static void consumePremiumReward(Context context) {
        int count = getRewardCount(context);
        SharedPreferences.Editor editor = PreferenceHelper.getPrefsEditor(context, PREMIUM_PREFS);
        putPremium(editor, PrefKeys.premiumRewardCountKey, String.valueOf(count > 0 ? count - 1 : 0));
        editor.commit();
    }

    /**
     * Saves the subscription state: value "true" or "false", and the sku as the premium type.
     */
    public static void savePaidUser(Context context, String value, String sku) {
        SharedPreferences.Editor editor = PreferenceHelper.getPrefsEditor(context, PREMIUM_PREFS);
        putPremium(editor, PrefKeys.premiumUserKey, value);
        putPremium(editor, PrefKeys.premiumTypeKey, sku);
        editor.commit();
    }

    /**
     * Makes the user a rewarded user with count searches.
     */
    public static void saveRewardedUser(Context context, int count) {
        SharedPreferences.Editor editor = PreferenceHelper.getPrefsEditor(context, PREMIUM_PREFS);
        putPremium(editor, PrefKeys.premiumUserKey, "true");
        putPremium(editor, PrefKeys.premiumTypeKey, PrefKeys.rewardedUserKey);
        putPremium(editor, PrefKeys.premiumRewardCountKey, String.valueOf(count));
        editor.commit();
    }

    /**
     * True on every third call.
     */
    public static boolean shouldShowAd() {
        adCounter++;
        return adCounter % 3 == 0;
    }

    public static String getBannerAdId(Context context) {
        return context.getString(R.string.banner_ad_unit_id);
    }

    /**
     * The started checkout of the subscription screen, with a placeholder public key and a
     * verifier that accepts no purchase.
     */
    public static ActivityCheckout createBillingCheckout(Activity activity) {
        Billing billing = new Billing(activity.getApplicationContext(), new Billing.DefaultConfiguration() {
            @Override
            public String getPublicKey() {
                return "none";
            }

            @Override
            public PurchaseVerifier getPurchaseVerifier() {
                return new PurchaseVerifier() {
                    @Override
                    public void verify(List<Purchase> purchases, RequestListener<List<Purchase>> listener) {
                        listener.onSuccess(new ArrayList<Purchase>());
                    }
                };
            }
        });
        ActivityCheckout checkout = Checkout.forActivity(activity, billing);
        checkout.start();
        return checkout;
    }

    /**
     * Shows the rewarded video when it has loaded, otherwise asks it to load.
     */
    public static void showRewardedAd(Activity activity, RewardedVideoAd rewardedVideoAd) {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            loadRewardedAd(activity, rewardedVideoAd);
        }
    }

    public static void loadRewardedAd(Context context, RewardedVideoAd rewardedVideoAd) {
        rewardedVideoAd.loadAd(context.getString(R.string.rewarded_ad_unit_id), new AdRequest.Builder().build());
    }

    private static int getRewardCount(Context context) {
        return Integer.valueOf(readPremium(context, PrefKeys.premiumRewardCountKey, "0"));
    }

    private static String readPremium(Context context, String key, String defaultValue) {
        String stored = context.getSharedPreferences(PREMIUM_PREFS, Context.MODE_PRIVATE).getString(key, null);
        if (stored == null) return defaultValue;
        return AesCipher.decrypt(Base64.decode(stored, Base64.DEFAULT));
    }

    private static void putPremium(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, Base64.encodeToString(AesCipher.encrypt(value), Base64.DEFAULT));
    }
}
