/*
 * Builds a geo-location QR code from a latitude field and a longitude field. Both fields report
 * edits to this fragment. afterTextChanged passes the two strings as points to a QRGen GeoInfo and
 * sends its toString text to the host GenerateQRActivity's generateQR. The values are not parsed
 * or range-checked here, so any non-empty text is accepted.
 */
package com.melvivia.qrbarcodescanner.fragments.qrtypes;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.activities.GenerateQRActivity;

import net.glxn.qrgen.core.scheme.GeoInfo;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends Fragment implements TextWatcher {

    @BindView(R.id.ll_location_lat)
    EditText etLatitude;

    @BindView(R.id.ll_location_lang)
    EditText etLangitude;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        ButterKnife.bind(this, view);
        etLatitude.addTextChangedListener(this);
        etLangitude.addTextChangedListener(this);
        ((GenerateQRActivity) getActivity()).hasValidData = false;
        return view;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Runs at once, because text callbacks already arrive on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String latitude = etLatitude.getText().toString();
                String langitude = etLangitude.getText().toString();
                List<String> geoParts = new ArrayList<>();
                // Both values must be non-empty; with only one filled in, the flag is cleared and
                // no code is generated.
                if (latitude.length() > 0 && langitude.length() > 0) {
                    GeoInfo geoContent = new GeoInfo();
                    if (latitude.length() > 0)
                        geoParts.add(latitude);
                    if (langitude.length() > 0)
                        geoParts.add(langitude);
                    geoContent.setPoints(geoParts);
                    ((GenerateQRActivity) getActivity()).hasValidData = true;
                    ((GenerateQRActivity) getActivity()).generateQR(geoContent.toString(), 10);
                } else {
                    ((GenerateQRActivity) getActivity()).hasValidData = false;
                }
            }
        });

    }
}
