/*
 * Shows nine code-type choices (text, website, phone, contact, email, SMS, location, event and
 * Wi-Fi), each as a row layout plus an image button, and opens GenerateQRActivity on a tap.
 * onCreateView inflates and binds all eighteen views, then makes this fragment their one click
 * listener. onClick forwards only the tapped view's id, so the activity can tell the type apart
 * from that id alone.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.activities.GenerateQRActivity;

public class GenerateQRFragment extends    Fragment
                                implements View.OnClickListener{

    /**
     * Each code type has a row layout and an image button, and both halves of every pair get the
     * same listener.
     */
    @BindView(R.id.btn_text) LinearLayout llBtnText;
    @BindView(R.id.btn_text_img) ImageButton imgBtnText;
    @BindView(R.id.btn_website) LinearLayout llBtnWebsite;
    @BindView(R.id.btn_website_img) ImageButton imgBtnWebsite;
    @BindView(R.id.btn_phone) LinearLayout llBtnPhone;
    @BindView(R.id.btn_phone_img) ImageButton imgBtnPhone;
    @BindView(R.id.btn_contact) LinearLayout llBtnContact;
    @BindView(R.id.btn_contact_img) ImageButton imgBtnContact;
    @BindView(R.id.btn_email) LinearLayout llBtnEmail;
    @BindView(R.id.btn_email_img) ImageButton imgBtnEmail;
    @BindView(R.id.btn_sms) LinearLayout llBtnSMS;
    @BindView(R.id.btn_sms_img) ImageButton imgBtnSMS;
    @BindView(R.id.btn_location) LinearLayout llBtnLocation;
    @BindView(R.id.btn_location_img) ImageButton imgBtnLoc;
    @BindView(R.id.btn_event) LinearLayout llBtnEvent;
    @BindView(R.id.btn_event_img) ImageButton imgBtnEvent;
    @BindView(R.id.btn_wifi) LinearLayout llBtnWifi;
    @BindView(R.id.btn_wifi_img) ImageButton imgBtnWifi;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_generate_qr, container, false);
        ButterKnife.bind(this, v);
        // runOnUiThread runs the block at once when called on the UI thread, as onCreateView is,
        // so all listeners are in place before the view is returned.
        getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
                llBtnText.setOnClickListener(GenerateQRFragment.this);
                llBtnWebsite.setOnClickListener(GenerateQRFragment.this);
                llBtnPhone.setOnClickListener(GenerateQRFragment.this);
                llBtnContact.setOnClickListener(GenerateQRFragment.this);
                llBtnEmail.setOnClickListener(GenerateQRFragment.this);
                llBtnSMS.setOnClickListener(GenerateQRFragment.this);
                llBtnLocation.setOnClickListener(GenerateQRFragment.this);
                llBtnEvent.setOnClickListener(GenerateQRFragment.this);
                llBtnWifi.setOnClickListener(GenerateQRFragment.this);

                // The image buttons need their own registration; without it a tap on the image
                // would not open the generator.
                imgBtnText.setOnClickListener(GenerateQRFragment.this);
                imgBtnWebsite.setOnClickListener(GenerateQRFragment.this);
                imgBtnPhone.setOnClickListener(GenerateQRFragment.this);
                imgBtnContact.setOnClickListener(GenerateQRFragment.this);
                imgBtnEmail.setOnClickListener(GenerateQRFragment.this);
                imgBtnSMS.setOnClickListener(GenerateQRFragment.this);
                imgBtnLoc.setOnClickListener(GenerateQRFragment.this);
                imgBtnEvent.setOnClickListener(GenerateQRFragment.this);
                imgBtnWifi.setOnClickListener(GenerateQRFragment.this);
            }
        });

        return v;
    }

    @Override
    public void onClick(View view){
        Intent i = new Intent(getContext(), GenerateQRActivity.class);
        // The extra carries the clicked view's id, for example R.id.btn_wifi_img when the Wi-Fi
        // image is tapped and R.id.btn_wifi for its row, so each type can arrive under either of
        // two ids.
        i.putExtra("id", view.getId());
        // getContext() is null once the fragment is detached, so this relies on clicks arriving
        // while it is attached.
        getContext().startActivity(i);
    }
}
