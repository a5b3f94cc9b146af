/*
 * Dialog that offers two ways to premium: a rewarded video shown through the host activity, or a
 * screen for a paid upgrade. When the device is online, it also adds a banner ad to its layout.
 * Each of its three buttons ends the dialog, because onClick handles the choice and then
 * dismisses.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.AppUtils;
import com.melvivia.qrbarcodescanner.actions.BarcodeHelper;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivity;
import com.melvivia.qrbarcodescanner.iap.PremiumUserActivity;

public class PremiumDialogFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.btn_txt_reward_btn)
    LinearLayout cvRewardBtn;
    @BindView(R.id.btn_txt_paid_btn)
    LinearLayout cvPaidBtn;
    @BindView(R.id.ll_close_premium_btn)
    LinearLayout llClosePremium;
    @BindView(R.id.ll_adView)
    LinearLayout linearLayoutAdModView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_dialog, container, false);
        ButterKnife.bind(this, view);

        // The ad is built only when online; offline, the ad container stays empty and the buttons
        // work the same.
        if (ResultActions.isOnline(getContext())) {
            // Banner Ad View
            AdView adView = new AdView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Adds 15 dp above and below, converted to pixels for this screen.
            params.setMargins(0, BarcodeHelper.dpToPx(getActivity(), 15), 0, BarcodeHelper.dpToPx(getActivity(), 15));
            adView.setLayoutParams(params);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(AppUtils.getBannerAdId(getActivity()));
            linearLayoutAdModView.addView(adView);
            AdRequest ardRequest = new AdRequest.Builder().build();
            adView.loadAd(ardRequest);
        }

        cvRewardBtn.setOnClickListener(this);
        cvPaidBtn.setOnClickListener(this);
        llClosePremium.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each time the dialog resumes, its window is set to full width, with height following the
        // content.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_txt_reward_btn:
                if (ResultActions.isOnline(getContext())) {
                    FragmentActivity contextActivity = getActivity();

                    // The rewarded ad is held by the activity, so it is shown only when the host
                    // is a NavigationDrawerActivity and its ad is set; otherwise the tap just
                    // closes the dialog.
                    if (contextActivity instanceof NavigationDrawerActivity) {
                        NavigationDrawerActivity improbablyActivity = (NavigationDrawerActivity) contextActivity;
                        if (improbablyActivity.rewardedVideoAd != null) {
                            AppUtils.showRewardedAd(improbablyActivity, improbablyActivity.rewardedVideoAd);
                        }
                    }

                } else Toast.makeText(getContext(), "Please connect to internet", Toast.LENGTH_SHORT).show();
                break;

            case R.id.btn_txt_paid_btn:
                Intent _Intent = new Intent(getContext(), PremiumUserActivity.class);
                startActivity(_Intent);
                break;

            // Closing needs no step of its own, since the dismiss below handles it.
            case R.id.ll_close_premium_btn:break;

        }
        // Runs after every branch, so the dialog closes even when no ad was shown or the offline
        // toast was raised.
        getDialog().dismiss();

    }
}
