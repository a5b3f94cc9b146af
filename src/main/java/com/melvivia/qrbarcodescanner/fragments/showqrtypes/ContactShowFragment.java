/*
 * Shows a stored scan as a contact card. It loads the HistoryItem named by the record_id and
 * record_type arguments, draws its code again at 1024x1024, decodes that bitmap with the vision
 * detector and reads contactInfo from the first result. Name, title, company, phones, e-mails,
 * URLs and addresses each either fill their TextView and add a labelled line to the host
 * ShowQRActivity's qrText, or hide both the value view and its title view. Each phone number,
 * e-mail address and URL also gets an action button. Copy and share buttons follow, and the
 * auto_copy_text preference can then copy qrText to the clipboard.
 */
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
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import net.glxn.qrgen.android.QRCode;

public class ContactShowFragment  extends Fragment {

    /**
     * Each value view has a matching title view. The pair is hidden together when its field is
     * null or empty.
     */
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

    /**
     * Inflates without attaching and binds the views. The runnable runs at once because
     * onCreateView is already on the UI thread, so every field is filled or hidden before v is
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        //create the layout
        View v = layoutInflater.inflate(R.layout.fragment_contact_show, viewGroup, false);

        //bind the views
        ButterKnife.bind(this, v);

        //setup the views
        getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            Bundle bundle = getArguments();
            if (bundle != null) {
                // Bundle.getLong gives 0 when record_id is absent. Without arguments nothing below
                // runs and no image is set.
                HistoryItem mLastResult = new ScanDatabaseHelper(getContext()).findScanResult(bundle.getLong("record_id"), bundle.getString("record_type"));

                Bitmap codeBitmap = null;
                // Type 1 uses the stored format. Others, or a null from generateBarcode, fall back to
                // c at 1024x1024.
                if(mLastResult.getCodeType() == 1) {
                    codeBitmap = ResultActions.generateBarcode(mLastResult.getContent(), mLastResult.getFormat(), 1024, 1024);
                } else {
                    codeBitmap = QRCode.from(mLastResult.getContent()).withSize(1024, 1024).bitmap();
                }
                if(codeBitmap ==null) {
                    codeBitmap = QRCode.from(mLastResult.getContent()).withSize(1024, 1024).bitmap();
                }
                // The host must be a ShowQRActivity, otherwise this cast throws
                // ClassCastException.
                ShowQRActivity activity = (ShowQRActivity) getActivity();
                activity.qrText.append("");


                com.google.android.gms.vision.barcode.Barcode data = null;


                // The drawn bitmap is decoded again so that contactInfo comes from the detector's
                // parsing. Only the first entry, at index 0, is used.
                SparseArray<com.google.android.gms.vision.barcode.Barcode> result = ResultActions.getApiClient(getContext()).detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(codeBitmap).build());

                // When nothing is detected, no buttons, text or qrData are added, every view keeps
                // its layout text, and only the image is set.
                if(result.size()>0) {
                    data = result.valueAt(0);
                    activity.qrData = data;
                    // Added before contactInfo is checked, so this button appears whenever a code
                    // is detected, and it precedes the per-field buttons in add order.
                    activity.addActionButton(R.drawable.ic_contact, "Add to Contacts", 1);

                    // When contactInfo is null, every field keeps its layout text and visibility, and only
                    // the contact, copy and share buttons are added.
                    if (data.contactInfo != null) {
                        // A name is shown only if name and name.formattedName are set and name.formattedName is non-empty.
                        if (data.contactInfo.name != null && data.contactInfo.name.formattedName != null && data.contactInfo.name.formattedName.length()>0){
                            activity.qrText.append("Name : " + data.contactInfo.name.formattedName + "\n");
                            tvName.setText(data.contactInfo.name.formattedName);
                        }else{
                            tvName.setVisibility(View.GONE);
                            tvNameTitle.setVisibility(View.GONE);
                        }
                        // A null or empty title hides both tvTitle and tvTitleTitle.
                        if (data.contactInfo.title != null && data.contactInfo.title.length()>0){
                            activity.qrText.append("Title : " + data.contactInfo.title + "\n");
                            tvTitle.setText(data.contactInfo.title);
                        }else{
                            tvTitle.setVisibility(View.GONE);
                            tvTitleTitle.setVisibility(View.GONE);
                        }

                        if (data.contactInfo.organization != null && data.contactInfo.organization.length()>0) {
                            activity.qrText.append("Company : "+ data.contactInfo.organization+"\n");
                            tvCompany.setText(data.contactInfo.organization);
                        }else{
                            tvCompanyTitle.setVisibility(View.GONE);
                            tvCompany.setVisibility(View.GONE);
                        }
                        // i counts from 1 so that only the last number gets no trailing newline.
                        // For two phones, tvPhone holds number1 + label1 + "\n" + number2 +
                        // label2, where each label comes from phoneTypeLabel(phone.type).
                        if (data.contactInfo.phones != null && data.contactInfo.phones.length>0) {
                            String allNums = "";
                            int i=1;
                            for(com.google.android.gms.vision.barcode.Barcode.Phone phone : data.contactInfo.phones){
                                String block = phone.number + ResultActions.phoneTypeLabel(phone.type) + ((i==data.contactInfo.phones.length) ? "" : "\n");
                                activity.qrText.append("Phone : "+ block + "\n");
                                allNums += block;
                                // Adds one button per number, labelled with the number itself, so
                                // a card with three phones adds three buttons.
                                activity.addActionButton(R.drawable.ic_phone, phone.number, 4);
                                i++;
                            }
                            tvPhone.setText(allNums);
                        }else{
                            tvPhoneTitle.setVisibility(View.GONE);
                            tvPhone.setVisibility(View.GONE);
                        }

                        // Built the same way as the phones. The label comes from emailTypeLabel,
                        // and each address gets its own button with the address as its text.
                        if (data.contactInfo.emails != null && data.contactInfo.emails.length>0) {
                            String allEmails = "";
                            int i=1;
                            for(com.google.android.gms.vision.barcode.Barcode.Email emailInfo : data.contactInfo.emails){
                                String block = emailInfo.address + ResultActions.emailTypeLabel(emailInfo.type) + ((i==data.contactInfo.emails.length) ? "" : "\n");
                                allEmails += block;
                                activity.qrText.append("Email : "+ block + "\n");
                                activity.addActionButton(R.drawable.ic_email, emailInfo.address, 201);
                                i++;
                            }
                            tvEmail.setText(allEmails);
                        }else{
                            tvEmailTitle.setVisibility(View.GONE);
                            tvEmail.setVisibility(View.GONE);
                        }
                        // Websites join with "\n" between entries in tvURL, and each URL also gets
                        // its own button.
                        if (data.contactInfo.urls != null && data.contactInfo.urls.length>0) {
                            String allUrls = "";
                            int i=1;
                            for(String url : data.contactInfo.urls){
                                String block = url+ ((i==data.contactInfo.urls.length) ? "" : "\n");
                                // Appends url, not block, so each website takes exactly one qrText
                                // line whatever its position.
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

                        // Each address line is followed by "\n", so tvAddr ends with a newline,
                        // and no address buttons are added. In qrText all lines of one address
                        // share one line: lines "1 Main St" and "Town" give "Address " + label +
                        // ": 1 Main St Town " and then "\n".
                        if (data.contactInfo.addresses != null && data.contactInfo.addresses.length>0) {
                            String allAddrs = "";
                            for(com.google.android.gms.vision.barcode.Barcode.Address addrInfo : data.contactInfo.addresses){
                                activity.qrText.append("Address " + ResultActions.addressTypeLabel(addrInfo.type) + ": ");
                                for(String addr : addrInfo.addressLines){
                                    allAddrs += addr + "\n";
                                    activity.qrText.append(addr + " ");
                                }
                                activity.qrText.append("\n");
                            }
                            tvAddr.setText(allAddrs);
                        }else{
                            tvAddr.setVisibility(View.GONE);
                            tvAddrTitle.setVisibility(View.GONE);
                        }

                    }

                    // Added after the contact and per-field buttons, so copy and share come last
                    // in add order even when contactInfo is null.
                    activity.addActionButton(R.drawable.ic_copy_clipboard, "Copy to clipboard", 203);
                    activity.addActionButton(R.drawable.ic_share, "Share", 204);
                    // Runs at once on the UI thread, after all the fields above have been
                    // appended, so an auto copy takes the whole qrText.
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
