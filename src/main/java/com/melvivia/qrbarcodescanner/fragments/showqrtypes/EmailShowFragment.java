/*
 * Shows a stored scan as an e-mail message. It loads the HistoryItem named by the record_id and
 * record_type arguments, draws its code again at 1024x1024, decodes that bitmap with the vision
 * detector and uses the first result's email fields. When the detector returns no email, address,
 * subject and body are parsed from the raw mailto text. Each field either fills its TextView and a
 * labelled qrText line on the host ShowQRActivity, or is hidden together with its title. Send
 * Email, copy and share buttons are added, and the auto_copy_text preference can copy qrText to
 * the clipboard.
 */
package com.melvivia.qrbarcodescanner.fragments.showqrtypes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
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

import java.util.HashMap;
import java.util.Map;

import net.glxn.qrgen.android.QRCode;

public class EmailShowFragment  extends Fragment {
    @BindView(R.id.tv_email_title)
    TextView tvEmailTitle;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        //create the layout
        View v = layoutInflater.inflate(R.layout.fragment_email_show, viewGroup, false);

        //bind the views
        ButterKnife.bind(this, v);

        //setup the views
        getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            // Without arguments nothing is loaded or shown beyond the inflated layout.
            Bundle bundle = getArguments();
            if (bundle != null) {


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


                // Decodes the drawn bitmap again so that the email fields come from the detector.
                // Only the entry at index 0 is read.
                SparseArray<com.google.android.gms.vision.barcode.Barcode> result = ResultActions.getApiClient(getContext()).detect(new com.google.android.gms.vision.Frame.Builder().setBitmap(codeBitmap).build());

                if(result.size()>0) {

                    // data and activity.qrData point to the same Barcode, so filling data.email
                    // below is also seen through qrData.
                    data = activity.qrData = result.valueAt(0);
                    com.google.android.gms.vision.barcode.Barcode.Email emailInfo = result.valueAt(0).email;
                    // no parsed e-mail data: read address, subject and body from the raw mailto text
                    if(result.valueAt(0).email==null) {
                        // The new Email is attached to data, so the parsed values travel with
                        // qrData as well.
                        emailInfo = data.email = new com.google.android.gms.vision.barcode.Barcode.Email();
                        // The text loses "mailto:"; what precedes the first "?" is the address and
                        // the rest splits on "&". For "mailto:a@b.com?subject=Hi&body=See you" this
                        // gives "a@b.com", "subject=Hi" and "body=See you", so the subject is "Hi"
                        // and the body is "See you".
                        String mailto[] = data.displayValue.replaceFirst("mailto:","").split("\\?", 2);
                        // Without a "?", mailto has one element and the whole remainder becomes
                        // the address. The address is used as written, with no Uri.decode.
                        emailInfo.address = mailto[0];
                        // With no query, "".split("&") gives one empty part. That part maps "" to
                        // "" in tempMap, so neither subject nor body is found.
                        String queryParams[] = (mailto.length > 1 ? mailto[1] : "").split("&");
                        Map<String, String> tempMap = new HashMap<String, String>();

                        for(String mailParam: queryParams) {
                            // A part without "=" maps to an empty value. The value is everything
                            // after the first "=", percent-decoded, so "body=a%3Db=c" gives "a=b=c".
                            // For a repeated key, the later value wins.
                            String nameValue[] = mailParam.split("=", 2);
                            if(nameValue.length == 1) {
                                tempMap.put(nameValue[0],"");
                            } else if(nameValue.length > 1) {
                                tempMap.put(nameValue[0],Uri.decode(nameValue[1]));
                            }
                        }

                        // A missing key becomes "" rather than null, so the checks below hide that
                        // row.
                        emailInfo.subject = tempMap.containsKey("subject")? tempMap.get("subject"):"";
                        emailInfo.body = tempMap.containsKey("body")? tempMap.get("body"):"";
                    }
                    // Added before the fields are checked, so Send Email appears even when the
                    // address is empty.
                    activity.addActionButton(R.drawable.ic_email, "Send Email", 2);
                    if(emailInfo.address!=null && emailInfo.address.length()>0) {
                        tvEmail.setText(emailInfo.address);
                        activity.qrText.append("Email : " + emailInfo.address + "\n");
                    } else{
                        tvEmail.setVisibility(View.GONE);
                        tvEmailTitle.setVisibility(View.GONE);
                    }
                    if(emailInfo.subject!=null && emailInfo.subject.length()>0) {
                        tvSub.setText(emailInfo.subject);
                        activity.qrText.append("Subject : " + emailInfo.subject + "\n");
                    } else{
                        tvSub.setVisibility(View.GONE);
                        tvSubTitle.setVisibility(View.GONE);
                    }

                    if(emailInfo.body!=null && emailInfo.body.length()>0) {
                        tvMsg.setText(emailInfo.body);
                        // Unlike the Email and Subject lines, the message gets no trailing
                        // newline, so it ends qrText.
                        activity.qrText.append("Message : " + emailInfo.body);
                    } else{
                        tvMsg.setVisibility(View.GONE);
                        tvMsgTitle.setVisibility(View.GONE);
                    }

                    // Copy and share are added after Send Email, so they follow it in add order.
                    activity.addActionButton(R.drawable.ic_copy_clipboard, "Copy to clipboard", 203);
                    activity.addActionButton(R.drawable.ic_share, "Share", 204);
                    // Runs at once on the UI thread, after address, subject and message have been
                    // appended to qrText.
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
