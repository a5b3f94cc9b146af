/*
 * Saves the vibrate and beep switch states as booleans in the "strings" preferences as soon as
 * either switch is toggled. Both switches share one listener, which tells them apart by view id.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.PreferenceHelper;

public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.pref_vibrate)
    Switch swPrefVibrate;
    @BindView(R.id.pref_beep)
    Switch swPrefBeep;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        swPrefBeep.setOnCheckedChangeListener(this);
        swPrefVibrate.setOnCheckedChangeListener(this);

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.pref_vibrate:
                // commit writes synchronously, so the value is stored before the handler returns;
                // each switch writes only its own key.
                PreferenceHelper.getPrefsEditor(getContext(), "strings")
                        .putBoolean("vibrate", isChecked).commit();
                break;

            case R.id.pref_beep:
                PreferenceHelper.getPrefsEditor(getContext(), "strings")
                        .putBoolean("beep", isChecked).commit();
                break;
        }
    }
}
