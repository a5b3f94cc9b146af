/*
 * Settings screen that mirrors four switches onto boolean keys in the "strings" SharedPreferences
 * file; ScanFragment reads the vibrate and beep keys from that file. onCreate binds the views and
 * wires the upgrade link. For users who are not paid and are online, it adds a medium-rectangle
 * ad; it then installs the switch listeners and loads the saved values. The three public methods
 * that take a View start the feedback mail, share and store-page intents.
 */
package com.melvivia.qrbarcodescanner.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.AppUtils;
import com.melvivia.qrbarcodescanner.actions.BarcodeHelper;
import com.melvivia.qrbarcodescanner.actions.PreferenceHelper;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.iap.PremiumUserActivity;

import java.util.List;

/**
 * One onCheckedChanged handles all four switches, telling them apart by view id.
 */
public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.ll_adView)
    LinearLayout linearLayoutAdModView;

    @BindView(R.id.pref_upgrade)
    TextView tvPermiumUpgrade;

    @BindView(R.id.pref_vibrate)
    Switch swPrefVibrate;

    @BindView(R.id.pref_beep)
    Switch swPrefBeep;

    @BindView(R.id.pref_auto_copy_auto)
    Switch swPrefCopyClipboardAuto;

    @BindView(R.id.pref_web_page_auto)
    Switch swPrefWebPageAuto;

    /**
     * Used only to read the initial switch states; writes go through PreferenceHelper's editor for
     * the same "strings" file.
     */
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        tvPermiumUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, PremiumUserActivity.class));
            }
        });

        // The paid and online checks run once, at creation, so going online later does not add an
        // ad until the activity is recreated.
        if (!AppUtils.isPaidUser(this)) {
            if (ResultActions.isOnline(this)) {
                //Initialize the AdView
                AdView adView = new AdView(this);
                AdSize adSize = AdSize.MEDIUM_RECTANGLE;
                adView.setAdSize(adSize);
                String bannerAdId = AppUtils.getBannerAdId((Context) this);
                adView.setAdUnitId(bannerAdId);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 15 dp top and bottom margins are converted to pixels for this screen's
                // density.
                layoutParams.setMargins(0, BarcodeHelper.dpToPx(this, 15), 0, BarcodeHelper.dpToPx(this, 15));
                adView.setLayoutParams(layoutParams);
                linearLayoutAdModView.addView(adView);
                //Initiate a general request for the ad
                AdRequest adRequest = new AdRequest.Builder().build();
                //show the Adview
                adView.loadAd(adRequest);
            }
        }
        
        // Called from onCreate, which already runs on the main thread, so this body executes
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // SAVE FOR LATER
                preferences = getSharedPreferences("strings", Context.MODE_PRIVATE);
                // SET THE TOOLBAR
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                // Listeners are set before setChecked, so restoring a saved true fires
                // onCheckedChanged and commits the same value back; a saved false causes no change
                // and no callback.
                swPrefVibrate.setOnCheckedChangeListener(SettingsActivity.this);
                swPrefBeep.setOnCheckedChangeListener(SettingsActivity.this);
                swPrefWebPageAuto.setOnCheckedChangeListener(SettingsActivity.this);
                swPrefCopyClipboardAuto.setOnCheckedChangeListener(SettingsActivity.this);

                swPrefVibrate.setChecked(preferences.getBoolean("vibrate", false));
                swPrefBeep.setChecked(preferences.getBoolean("beep", false));
                swPrefWebPageAuto.setChecked(preferences.getBoolean("auto_web_link", false));
                swPrefCopyClipboardAuto.setChecked(preferences.getBoolean("auto_copy_text", false));
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves the same as the back button.
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch(compoundButton.getId()){
            case R.id.pref_auto_copy_auto:
                // commit() writes synchronously, so each toggle is saved before the handler
                // returns.
                PreferenceHelper.getPrefsEditor(this, "strings")
                        .putBoolean("auto_copy_text", b).commit();
                break;
            case R.id.pref_beep:
                PreferenceHelper.getPrefsEditor(this, "strings")
                        .putBoolean("beep", b).commit();
                break;
            case R.id.pref_vibrate:
                PreferenceHelper.getPrefsEditor(this, "strings")
                        .putBoolean("vibrate", b).commit();
                break;
            case R.id.pref_web_page_auto:
                PreferenceHelper.getPrefsEditor(this, "strings")
                        .putBoolean("auto_web_link", b).commit();
                break;
        }
    }



    /**
     * Builds a mail intent for feedback and, when a preferred mail handler is installed, pins the
     * intent to it before showing the chooser. If no activity handles it, a toast is shown
     * instead.
     */
    public void clickFeedBack(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");

        try {
            List<ResolveInfo> matches = getPackageManager().queryIntentActivities(intent, 0);
            ResolveInfo best = null;
            for (ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
            if (best != null)
                intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            startActivity(Intent.createChooser(intent, "Send mail"));
        }catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the app's store listing address as plain text through a chooser.
     */
    public void  clickShare(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String linkApp = "https://play.google.com/store/apps/details?id=com.melvivia.qrbarcodescanner";
        intent.putExtra(Intent.EXTRA_TEXT, linkApp);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Tries the market: scheme first and falls back to the web store page when no app handles it.
     */
    public void launchMarket(View view) {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
