package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.activities.ShowQRActivity;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.model.HistoryItem;

import net.glxn.qrgen.a.c;

/**
 * Shows a contact code field by field, hiding each title and value pair that has no data. It
 * builds the same fields as lines of qrText for copy and share, and must be hosted by
 * ShowQRActivity.
 */
public class ContactShowFragment  extends Fragment {

    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_title_title)
    TextView tvTitleTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_company_title)
    TextView tvCompanyTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email_title)
    TextView tvEmailTitle;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_url_title)
    TextView tvURLTitle;
    @BindView(R.id.tv_url)
    TextView tvURL;
    @BindView(R.id.tv_addr_title)
    TextView tvAddrTitle;
    @BindView(R.id.tv_addr)
    TextView tvAddr;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        //create the layout
        View v = layoutInflater.inflate(R.layout.fragment_contact_show, viewGroup, false);

        //bind the views
        ButterKnife.bind(this, v);

        //setup the views
        getActivity().runOnUiThread(new Runnable() {
        // onCreateView runs on the main thread, so this block runs at once and every view is
        // filled before the view is returned.
        @Override
        public void run() {
            Bundle bundle = getArguments();
            if (bundle != null) {
                HistoryItem mLastResult = new ScanDatabaseHelper(getContext()).findScanResult(bundle.getLong("record_id"), bundle.getString("record_type"));

                Bitmap codeBitmap = null;
                // Type 1 uses the stored format. Others, or a null from encodeBitmap, fall back to
                // c at 1024x1024.
                if(mLastResult.getType() == 1) {
                    codeBitmap = ResultActions.encodeBitmap(mLastResult.getContent(), mLastResult.getFormat(), 1024, 1024);
                } else {
                    codeBitmap = c.a(mLastResult.getContent()).a(1024, 1024).a();
                }
                if(codeBitmap ==null) {
                    codeBitmap = c.a(mLastResult.getContent()).a(1024, 1024).a();
                }
                ShowQRActivity activity = (ShowQRActivity) getActivity();
                activity.qrText.append("");


                com.google.android.gms.c.a.a_2 data = null;


                SparseArray<com.google.android.gms.c.a.a_2> result = ResultActions.getApiClient(getContext()).a(new com.google.android.gms.c.c.a_2().a(codeBitmap).a());

                // With no result only the image is shown. Otherwise the first entry is used.
                if(result.size()>0) {
                    data = result.valueAt(0);
                    activity.qrData = data;
                    activity.addActionButton(R.drawable.ic_contact, "Add to Contacts", 1);

                    // When m is null, every field keeps its layout text and visibility, and only
                    // the contact, copy and share buttons are added.
                    if (data.m != null) {
                        // A name is shown only if m.a and m.a.a are set and m.a.a is non-empty.
                        if (data.m.a != null && data.m.a.a != null && data.m.a.a.length()>0){
                            activity.qrText.append("Name : " + data.m.a.a + "\n");
                            tvName.setText(data.m.a.a);
                        }else{
                            tvName.setVisibility(View.GONE);
                            tvNameTitle.setVisibility(View.GONE);
                        }
                        if (data.m.c_3 != null && data.m.c_3.length()>0){
                            activity.qrText.append("Title : " + data.m.c_3 + "\n");
                            tvTitle.setText(data.m.c_3);
                        }else{
                            tvTitle.setVisibility(View.GONE);
                            tvTitleTitle.setVisibility(View.GONE);
                        }

                        if (data.m.b != null && data.m.b.length()>0) {
                            activity.qrText.append("Company : "+ data.m.b+"\n");
                            tvCompany.setText(data.m.b);
                        }else{
                            tvCompanyTitle.setVisibility(View.GONE);
                            tvCompany.setVisibility(View.GONE);
                        }
                        if (data.m.d != null && data.m.d.length>0) {
                            String allNums = "";
                            int i=1;
                            for(com.google.android.gms.c.a.a_2.i phone : data.m.d){
                                // The last entry gets no trailing break, so two numbers give
                                // "n1L1\nn2L2", where L is phoneTypeLabel's text. qrText adds its
                                // own break after each block, so every entry but the last ends in
                                // two breaks there.
                                String block = phone.b + ResultActions.phoneTypeLabel(phone.a) + ((i==data.m.d.length) ? "" : "\n");
                                activity.qrText.append("Phone : "+ block + "\n");
                                allNums += block;
                                // One call button per number, labelled with the number.
                                activity.addActionButton(R.drawable.ic_phone, phone.b, 4);
                                i++;
                            }
                            tvPhone.setText(allNums);
                        }else{
                            tvPhoneTitle.setVisibility(View.GONE);
                            tvPhone.setVisibility(View.GONE);
                        }

                        if (data.m.e != null && data.m.e.length>0) {
                            String allEmails = "";
                            int i=1;
                            for(com.google.android.gms.c.a.a_2.f emailInfo : data.m.e){
                                String block = emailInfo.b + ResultActions.emailTypeLabel(emailInfo.a) + ((i==data.m.e.length) ? "" : "\n");
                                allEmails += block;
                                activity.qrText.append("Email : "+ block + "\n");
                                // One email button per address, labelled with the address.
                                activity.addActionButton(R.drawable.ic_email, emailInfo.b, 201);
                                i++;
                            }
                            tvEmail.setText(allEmails);
                        }else{
                            tvEmailTitle.setVisibility(View.GONE);
                            tvEmail.setVisibility(View.GONE);
                        }
                        if (data.m.f != null && data.m.f.length>0) {
                            String allUrls = "";
                            int i=1;
                            for(String url : data.m.f){
                                String block = url+ ((i==data.m.f.length) ? "" : "\n");
                                // qrText gets the bare url with one break. Only the view text
                                // drops the break after the last url.
                                activity.qrText.append("Website : "+ url + "\n");
                                allUrls += block;
                                activity.addActionButton(R.drawable.ic_website, url, 8);
                                i++;
                            }
                            tvURL.setText(allUrls);
                        }else{
                            tvURLTitle.setVisibility(View.GONE);
                            tvURL.setVisibility(View.GONE);
                        }

                        if (data.m.g != null && data.m.g.length>0) {
                            for(com.google.android.gms.c.a.a_2.a_3 addrInfo : data.m.g){
                                // Each address becomes one qrText line: "Address <label>: "
                                // followed by every part and a space.
                                activity.qrText.append("Address " + ResultActions.addressTypeLabel(addrInfo.a) + ": ");
                                for(String addr : addrInfo.b){
                                    tvAddr.setText(addr + "\n");
                                    activity.qrText.append(addr + " ");
                                }
                                activity.qrText.append("\n");
                            }
                        }else{
                            tvAddr.setVisibility(View.GONE);
                            tvAddrTitle.setVisibility(View.GONE);
                        }

                    }

                    activity.addActionButton(R.drawable.ic_copy_clipboard, "Copy to clipboard", 203);
                    activity.addActionButton(R.drawable.ic_share, "Share", 204);
                    // Runs after every field is appended, so auto-copy takes the full qrText. It
                    // is off unless "auto_copy_text" is true in "strings".
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharedPreferences prefs = getActivity().getSharedPreferences("strings", Context.MODE_PRIVATE);
                            boolean autoCopy = prefs.getBoolean("auto_copy_text", false);

                            if (autoCopy) {
                                ResultActions.copyToClipboard(getActivity(), activity.qrText.toString());
                            }
                        }
                    });
                }

                // show the code image
                activity.imageViewShowQR.setImageBitmap(codeBitmap);
            }
        }});

        return v;
    }

}
