/*
 * Builds a mailto QR code from recipient, subject and body fields. Each of the three EditTexts
 * reports edits to this fragment. afterTextChanged rebuilds the whole URI from all three, then
 * either hands it to the host GenerateQRActivity's generateQR with hasValidData set, or only
 * clears the flag when every field is empty.
 */
package com.melvivia.qrbarcodescanner.fragments.qrtypes;

import android.net.Uri;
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

public class EmailFragment extends Fragment implements TextWatcher {

    @BindView(R.id.ll_email_et_email)
    EditText etToEmail;

    @BindView(R.id.ll_email_et_sub)
    EditText etSub;

    @BindView(R.id.ll_email_et_msg)
    EditText etBody;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email, container, false);
        // Binds the fields first, since the listener calls need them non-null.
        ButterKnife.bind(this, view);
        etToEmail.addTextChangedListener(this);
        etSub.addTextChangedListener(this);
        etBody.addTextChangedListener(this);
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
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder stringBuilder = new StringBuilder("mailto:");
                String toEmail = etToEmail.getText().toString();
                String sub = etSub.getText().toString();
                String body = etBody.getText().toString();
                // One non-empty field is enough; the other parts are still written out, just
                // empty.
                if (toEmail.length() > 0 || sub.length() > 0 || body.length() > 0) {
                    // Only subject and body go through Uri.encode; the recipient is appended as
                    // typed. An empty recipient, subject "Hi there" and an empty body give
                    // "mailto:?subject=Hi%20there&body=".
                    stringBuilder.append(toEmail + "?").append("subject=" + Uri.encode(sub) + "&").append("body=" + Uri.encode(body));
                    ((GenerateQRActivity) getActivity()).hasValidData = true;
                    ((GenerateQRActivity) getActivity()).generateQR(stringBuilder.toString(), 2);
                } else {
                    ((GenerateQRActivity) getActivity()).hasValidData = false;
                }

            }
        });
    }
}
