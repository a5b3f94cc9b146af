/*
 * Builds a contact QR code from eight text fields as the user types. onCreateView inflates the
 * layout, has ButterKnife fill the fields through ContactFragment_ViewBinding, and registers this
 * fragment as the TextWatcher on every field. An edit in any field runs afterTextChanged, which
 * reads all eight. If at least one value is non-empty, it fills a VCard, sets the host
 * GenerateQRActivity's hasValidData flag and passes the card text to generateQR; otherwise it only
 * clears the flag. The host must be a GenerateQRActivity, since every access casts getActivity()
 * to it.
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

import net.glxn.qrgen.core.scheme.VCard;

public class ContactFragment extends Fragment implements TextWatcher {

    @BindView(R.id.ll_contact_et_fname)
    EditText etFName;
    @BindView(R.id.ll_contact_et_lname)
    EditText etLName;
    @BindView(R.id.ll_contact_et_company)
    EditText etCName;
    @BindView(R.id.ll_contact_et_title)
    EditText etTitle;
    @BindView(R.id.ll_contact_et_phone)
    EditText etPhone;
    @BindView(R.id.ll_contact_et_email)
    EditText etEmail;
    @BindView(R.id.ll_contact_et_website)
    EditText etWebsite;
    @BindView(R.id.ll_contact_et_addr)
    EditText etAddr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // Must come before the listener calls below, because this is what assigns the EditText
        // fields.
        ButterKnife.bind(this, view);
        etFName.addTextChangedListener(this);
        etLName.addTextChangedListener(this);
        etCName.addTextChangedListener(this);
        etTitle.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etAddr.addTextChangedListener(this);
        etWebsite.addTextChangedListener(this);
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
                VCard vCardContent = new VCard();
                // First and last name are joined with a space and trimmed, so "Ann" and "" give
                // "Ann", and two empty parts give "", which counts as no name.
                String name
                        = ((etFName.getText().toString().length() > 0 ? etFName.getText().toString() : "") + " " + (etLName.getText().toString().length() > 0 ? etLName.getText().toString() : "")).trim();
                String addr = etAddr.getText().toString();
                String company = etCName.getText().toString();
                String email = etEmail.getText().toString();
                String phone = etPhone.getText().toString();
                String title = etTitle.getText().toString();
                String website = etWebsite.getText().toString();
                // One non-empty value of the seven (the name counts as one) is enough; each setter
                // below is skipped for an empty value, so blank fields never reach the VCard.
                if (name.length() > 0 || addr.length() > 0 || company.length() > 0 || email.length() > 0 || phone.length() > 0 || title.length() > 0 || website.length() > 0) {
                    if (name.length() > 0)
                        vCardContent.setName(name);
                    if (addr.length() > 0)
                        vCardContent.setAddress(addr);
                    if (company.length() > 0)
                        vCardContent.setCompany(company);
                    if (email.length() > 0)
                        vCardContent.setEmail(email);
                    if (phone.length() > 0)
                        vCardContent.setPhoneNumber(phone);
                    if (title.length() > 0)
                        vCardContent.setTitle(title);
                    if (website.length() > 0)
                        vCardContent.setWebsite(website);
                    ((GenerateQRActivity) getActivity()).hasValidData = true;
                    ((GenerateQRActivity) getActivity()).generateQR(vCardContent.generateString(), 1);
                } else {
                    ((GenerateQRActivity) getActivity()).hasValidData = false;
                }
            }
        });
    }
}
