/*
 * Covers the settings switches and their outgoing intents, the premium screen, ads for free and
 * paid users, the premium dialog behind the history filter, and the paid and reward bookkeeping in
 * AppUtils. A connected Wi-Fi network is reported before every test, so screens that check
 * connectivity act as online. Drawer activity start-up, looper idling and started-intent reads
 * come from NavigationDrawerActivityTest's static helpers. Paid state and switches live in the
 * app's shared preferences during a test, so the order inside a test matters: ads are checked for
 * a free user first and a paid one second.
 */
package com.melvivia.qrbarcodescanner.activities;

import static com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivityTest.idle;
import static com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivityTest.nav;
import static com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivityTest.start;
import static com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.AppUtils;
import com.melvivia.qrbarcodescanner.iap.PremiumUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsPremiumTest {

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void online() {
        // A connected, available Wi-Fi network becomes the active one.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Same as start in the drawer test but for any activity class: full setup, then idle.
     */
    static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().get();
        idle();
        return a;
    }

    static View row(Activity a, int text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, in
        // traversal order; the first match is taken, and an IndexOutOfBoundsException follows if
        // nothing matches.
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    // 1 when the screen's ad container holds one AdView, 0 when empty, -1 otherwise.
    static int ads(View container) {
        ViewGroup g = container.findViewById(R.id.ll_adView);
        // One AdView child gives 1 and no children gives 0; two children, or one that is not an
        // AdView, gives -1.
        return g.getChildCount() == 1 && g.getChildAt(0) instanceof AdView ? 1 : g.getChildCount() == 0 ? 0 : -1;
    }

    @Test
    public void switchesPersistAndShowAgain() {
        // The ids here and the keys below are in the same order; each tap turns its switch from
        // off to on and writes its key as true.
        int[] ids = {R.id.pref_vibrate, R.id.pref_beep, R.id.pref_web_page_auto, R.id.pref_auto_copy_auto};
        SettingsActivity a = open(SettingsActivity.class);
        for (int id : ids) a.findViewById(id).performClick();
        SharedPreferences p = app.getSharedPreferences("strings", Context.MODE_PRIVATE);
        for (String key : new String[]{"vibrate", "beep", "auto_web_link", "auto_copy_text"}) assertTrue(key, p.getBoolean(key, false));
        a.findViewById(R.id.pref_beep).performClick();
        assertFalse(p.getBoolean("beep", true));
        // A fresh activity reads the saved values back, so every switch is checked except beep.
        SettingsActivity again = open(SettingsActivity.class);
        for (int id : ids) assertEquals(id != R.id.pref_beep, ((Switch) again.findViewById(id)).isChecked());
    }

    @Test
    public void feedbackShareRateAndUpgradeFireTheirIntents() {
        SettingsActivity a = open(SettingsActivity.class);
        row(a, R.string.settings_feedback).performClick();
        // Feedback goes through a chooser, and the mail intent is the chooser's inner
        // EXTRA_INTENT.
        Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        row(a, R.string.settings_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.melvivia.qrbarcodescanner", share.getStringExtra(Intent.EXTRA_TEXT));
        row(a, R.string.settings_rate).performClick();
        // With a store app assumed present, rating opens the market URI directly.
        assertEquals("market://details?id=com.melvivia.qrbarcodescanner", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.pref_upgrade).performClick();
        assertEquals(PremiumUserActivity.class.getName(), started(a));
    }

    @Test
    public void withoutMailOrStoreAppFeedbackToastsAndRateOpensTheWebPage() {
        SettingsActivity a = open(SettingsActivity.class);
        // Only a browser resolves the web store address, and checkActivities makes a start that
        // nothing resolves throw ActivityNotFoundException, so mail falls back to a toast and
        // rating falls back to the web page.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.melvivia.qrbarcodescanner"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        row(a, R.string.settings_feedback).performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
        row(a, R.string.settings_rate).performClick();
        assertEquals(web.getDataString(), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void premiumScreenShowsSliderAndNoSubscription() throws Exception {
        PremiumUserActivity a = open(PremiumUserActivity.class);
        // The slider's image order is read from the private sliderImages field by reflection.
        assertEquals(Arrays.asList(R.drawable.qr_slider_img1, R.drawable.qr_slider_img5, R.drawable.qr_slider_img3,
                R.drawable.qr_slider_img2, R.drawable.qr_slider_img4), ReflectionHelpers.getField(a, "sliderImages"));
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        // The text ends with a space, and the comparison is exact.
        assertEquals("No Active Subscriptions! ", ((TextView) a.findViewById(R.id.id_active_sub)).getText().toString());
        // The slider moves on by itself (a timer of real time posts to the main thread).
        int page = pager.getCurrentItem();
        // Up to 500 rounds of 20 ms of real time, about ten seconds, stopping as soon as the page
        // changes; each idle runs what the timer posted.
        for (int n = 0; n < 500 && pager.getCurrentItem() == page; n++) {
            Thread.sleep(20);
            idle();
        }
        assertNotEquals(page, pager.getCurrentItem());
    }

    @Test
    public void freeOnlineUserGetsAdsAndPaidUserNone() {
        // A free online user gets exactly one AdView on the result screen, on settings and in the
        // premium dialog from the history filter.
        assertEquals(1, ads(open(ShowQRActivity.class).getWindow().getDecorView()));
        assertEquals(1, ads(open(SettingsActivity.class).getWindow().getDecorView()));
        NavigationDrawerActivity a = history();
        assertEquals(1, ads(filter(a).getView()));

        // Once a paid purchase is saved, the ad containers are empty and the filter opens no
        // dialog at all.
        AppUtils.savePaidUser(app, "true", "qr_premium_monthly");
        assertEquals(0, ads(open(ShowQRActivity.class).getWindow().getDecorView()));
        assertEquals(0, ads(open(SettingsActivity.class).getWindow().getDecorView()));
        assertNull(filter(history()));
    }

    static NavigationDrawerActivity history() {
        NavigationDrawerActivity a = start();
        nav(a, R.id.nav_history);
        return a;
    }

    // Clicks the history filter button; the premium dialog it opened, or null.
    static DialogFragment filter(NavigationDrawerActivity a) {
        // Without the idle the dialog transaction would not have committed, and the tag lookup
        // would miss it.
        a.findViewById(R.id.ll_filter_btn).performClick();
        idle();
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PREMIUM_USER_DIALOG");
    }

    @Test
    public void premiumDialogPaidButtonOpensPremium() {
        NavigationDrawerActivity a = history();
        // The paid button opens PremiumUserActivity and removes the dialog.
        filter(a).getView().findViewById(R.id.btn_txt_paid_btn).performClick();
        idle();
        assertEquals(PremiumUserActivity.class.getName(), started(a));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("PREMIUM_USER_DIALOG"));
    }

    @Test
    public void premiumRules() {
        assertFalse(AppUtils.isPaidUser(app));
        assertFalse(AppUtils.isPremiumUser(app));
        // A paid user also counts as premium, and the saved product id reads back as the premium
        // type.
        AppUtils.savePaidUser(app, "true", "qr_premium_yearly");
        assertTrue(AppUtils.isPaidUser(app));
        assertTrue(AppUtils.isPremiumUser(app));
        assertEquals("qr_premium_yearly", AppUtils.getPremiumType(app));
        // Consuming a reward leaves a paid user premium.
        AppUtils.consumePremiumReward(app);
        assertTrue(AppUtils.isPremiumUser(app));
        AppUtils.savePaidUser(app, "false", "");
        assertFalse(AppUtils.isPremiumUser(app));
        // One reward makes the user premium but not paid, and a single consume takes it away.
        AppUtils.saveRewardedUser(app, 1);
        assertFalse(AppUtils.isPaidUser(app));
        assertTrue(AppUtils.isPremiumUser(app));
        AppUtils.consumePremiumReward(app);
        assertFalse(AppUtils.isPremiumUser(app));
        int shown = 0;
        // Three calls in a row give exactly one true, so the test fixes the rate, not which call
        // shows the ad.
        for (int i = 0; i < 3; i++) if (AppUtils.shouldShowAd()) shown++;
        assertEquals(1, shown);
    }
}
