/*
 * Displays a scanned result. onCreate reads the launching Intent's extras, picks a fragment for
 * the integer stored under "fragment_id" and places it in the fl_show_data container. It also adds
 * a banner ad for users who have not paid and are online. Action rows are built at run time by
 * addActionButton, and each carries an integer id that onClick switches on to run the matching
 * ResultActions call. Copy and share, from the menu or from rows 203 and 204, read the shared
 * qrText builder, the qrData barcode and the bitmap in imageViewShowQR, so these must be filled
 * before those actions run.
 */
package com.melvivia.qrbarcodescanner.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.AppUtils;
import com.melvivia.qrbarcodescanner.actions.BarcodeHelper;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.BarcodeShowFragment;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.ContactShowFragment;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.EmailShowFragment;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.EventShowFragment;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.LocationShowFragment;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.PhoneShowFragment;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.SmsShowFragment;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.TextShowFragment;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.WebsiteShowFragment;
import com.melvivia.qrbarcodescanner.fragments.showqrtypes.WifiShowFragment;

/**
 * <h:1>ShowQrActivity</h:1>
 * <h:2>This activity shows up the different
 * kind of formatted qr code for different tyoes of scanned barcodes</h:2>
 * <h:3>Main tasks:</h:3>
 * <li>Showing up different formated qr based on scanned barcode type</li>
 * <li>Action buttons for each type of qr code</li>
 * <li>Open selected action fro the specific action button</li>
 * <li>Displaying Ads</li>
 * <p>
 * <h:3>Functions:</h:3>
 * <li>showFragmentForType(): Identifies the type of scanned barcode to show the qr code</li>
 * <p>
 * <p>Available Action Buttons: Copy, Share, Save to Contacts, Save to Events, Open Url
 * Open Map, Open Email, Open Phone, Sms, Join Wifi</p>
 */

public class ShowQRActivity extends AppCompatActivity implements View.OnClickListener {

    //Bind the view with butter knife library
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * Container that addFragment replaces with the chosen result fragment. Its id is the one
     * passed to the fragment transaction.
     */
    @BindView(R.id.fl_show_data)
    FrameLayout frameLayout;

    /**
     * Parent for the rows addActionButton creates. Rows are appended in call order and are not
     * removed anywhere in this class.
     */
    @BindView(R.id.ll_action_btns)
    LinearLayout llActionBtns;

    /**
     * Text used by copy and share. They call toString() at click time, so whatever has been
     * appended by then is what gets copied or shared. It starts empty.
     */
    public StringBuilder qrText = new StringBuilder();

    /**
     * Heading text and, below, its icon, both set by showFragmentForType to match the result type.
     */
    @BindView(R.id.tv_text)
    TextView tvText;

    @BindView(R.id.btn_text_img)
    ImageButton ibTextImg;

    @BindView(R.id.ll_adView)
    LinearLayout linearLayoutAdModView;

    /**
     * Barcode read by the contact, email, SMS, saveResult, map, event and share actions. It is
     * never assigned in this class, so it must be set before any of those actions fire.
     */
    public com.google.android.gms.vision.barcode.Barcode qrData;

    /**
     * Shows the QR image. Share casts its drawable to BitmapDrawable, so the image set on it must
     * be a bitmap.
     */
    @BindView(R.id.img_btn_qr)
    public ImageView imageViewShowQR;

    /**
     * Intent extras, possibly null. The same Bundle is handed to every result fragment as its
     * arguments.
     */
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_qr);

        // Binding must follow setContentView because it looks up the annotated views in the
        // inflated layout. It fails if a required one is missing.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home, which goes back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // onCreate already runs on the UI thread, so runOnUiThread executes this block
        // immediately, before the ad code below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                extras = getIntent().getExtras();

                //Clicking the QR code does nothing
                imageViewShowQR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                //Check if extra values are provided to this activity without
                //providing any values we cannot understand the type of scanned
                //barcode
                if (extras != null) {
                    // A missing key yields 0 from getInt. showFragmentForType treats 0 as an
                    // unknown type and shows nothing.
                    showFragmentForType(extras.getInt("fragment_id"));
                }
            }
        });

        //if user not purchased the application and is online then show ad
        if (!AppUtils.isPaidUser(this) && ResultActions.isOnline(this)) {

            // A new AdView is created on each onCreate and added to ll_adView. It uses
            // LARGE_BANNER with 15 dp above and below, converted to pixels by dpToPx.
            AdView adView = new AdView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, BarcodeHelper.dpToPx(this, 15), 0, BarcodeHelper.dpToPx(this, 15));
            adView.setLayoutParams(lp);
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(AppUtils.getBannerAdId(this));
            linearLayoutAdModView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu_show_qr_action; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_show_qr_action, menu);

        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes back. Share and copy repeat the actions of row ids 204 and 203 in onClick.
        // Settings opens SettingsActivity. Any other id falls through to the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_qr_share_img:
                // The cast expects a BitmapDrawable in the QR view. The title is taken from
                // qrData.valueFormat, so qrData must be set.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageViewShowQR.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                ResultActions.shareImage(this, bitmap, ResultActions.getResultTitle(qrData.valueFormat), qrText.toString());
                return true;
            case R.id.menu_qr_copy_img:
                ResultActions.copyToClipboard(this, qrText.toString());
                return true;
            case R.id.menu_settings:
                Intent shareIntent = new Intent(ShowQRActivity.this, SettingsActivity.class);
                startActivity(shareIntent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * <p>Show up the qr code and action button fragment based on provided
     * scanned barcode type.</p>
     * <p>
     * If scanned barcode type is email, contact, website, etc. the this method will
     * show the qr code accordingly. Types 3, 5, 32, 64, 128, 512 and 1024 show the
     * plain barcode view, unknown types show nothing.
     *
     * @param resultType type of scanned barcode
     */

    private void showFragmentForType(int resultType) {
        // The values 32, 64, 128, 512 and 1024 skip the switch, while 3 and 5 break out of it, and
        // both paths reach the generic barcode view below. Every other listed case returns after
        // adding its own fragment, and default returns with nothing added. Example: 64 goes
        // straight to the generic view, 4 adds PhoneShowFragment, and 12 adds nothing.
        if (resultType != 32 && resultType != 64 && resultType != 128 && resultType != 512 && resultType != 1024) {
            switch (resultType) {
                case 1: {
                    ibTextImg.setImageResource(R.drawable.ic_contact);
                    tvText.setText(R.string.qr_generate_contact);
                    ContactShowFragment fragment = new ContactShowFragment();
                    fragment.setArguments(extras);
                    addFragment(fragment, "ContactShowFragment");
                    return;
                }
                case 2: {
                    ibTextImg.setImageResource(R.drawable.ic_email);
                    tvText.setText(R.string.qr_generate_email);
                    EmailShowFragment fragment = new EmailShowFragment();
                    fragment.setArguments(extras);
                    addFragment(fragment, "EmailShowFragment");
                    return;
                }
                case 3:
                case 5:
                    break;
                case 4: {
                    ibTextImg.setImageResource(R.drawable.ic_phone);
                    tvText.setText(R.string.qr_generate_phone);
                    PhoneShowFragment fragment = new PhoneShowFragment();
                    fragment.setArguments(extras);
                    addFragment(fragment, "PhoneShowFragment");
                    return;
                }
                case 6: {
                    ibTextImg.setImageResource(R.drawable.ic_sms_black_24dp);
                    tvText.setText(R.string.qr_generate_sms);
                    SmsShowFragment fragment = new SmsShowFragment();
                    fragment.setArguments(extras);
                    addFragment(fragment, "SMSShowFragment");
                    return;
                }
                case 7: {
                    ibTextImg.setImageResource(R.drawable.ic_short_text);
                    tvText.setText(R.string.qr_generate_text);
                    TextShowFragment fragment = new TextShowFragment();
                    fragment.setArguments(extras);
                    addFragment(fragment, "TextShowFragment");
                    return;
                }
                case 8: {
                    ibTextImg.setImageResource(R.drawable.ic_website);
                    tvText.setText(R.string.qr_generate_website);
                    WebsiteShowFragment fragment = new WebsiteShowFragment();
                    fragment.setArguments(extras);
                    addFragment(fragment, "WebsiteShowFragment");
                    return;
                }
                case 9: {
                    ibTextImg.setImageResource(R.drawable.ic_wifi);
                    tvText.setText(R.string.qr_generate_wifi);
                    WifiShowFragment fragment = new WifiShowFragment();
                    fragment.setArguments(extras);
                    addFragment(fragment, "WifiShowFragment");
                    return;
                }
                case 10: {
                    ibTextImg.setImageResource(R.drawable.ic_location);
                    tvText.setText(R.string.qr_generate_location);
                    LocationShowFragment fragment = new LocationShowFragment();
                    fragment.setArguments(extras);
                    addFragment(fragment, "LocationFragment");
                    return;
                }
                case 11: {
                    ibTextImg.setImageResource(R.drawable.ic_event);
                    tvText.setText(R.string.qr_generate_event);
                    EventShowFragment fragment = new EventShowFragment();
                    fragment.setArguments(extras);
                    addFragment(fragment, "EventShowFragment");
                    return;
                }
                default:
                    return;
            }
        }
        // In the generic view the heading comes from ResultActions.getResultTitle for the raw type
        // instead of a fixed string resource.
        ibTextImg.setImageResource(R.drawable.ic_product_icon);
        tvText.setText(ResultActions.getResultTitle(resultType));
        BarcodeShowFragment fragment = new BarcodeShowFragment();
        fragment.setArguments(extras);
        addFragment(fragment, "BarcodeShowFragment");
    }

    <F extends Fragment> void addFragment(final F fragment, String tag) {
        // If the manager already holds a fragment under this tag, such as one restored after the
        // activity was recreated, nothing is replaced and the new instance is dropped.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            // commit() is asynchronous, so the fragment is attached after this method returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_show_data, fragment, tag).commit();
        }
    }

    /**
     * <p>This function adds the action buttons based on each barcode types
     * like website, contact, sms, event, etc.</p>
     *
     * @param icon  represensts the drawable id of action button
     * @param label action button's text
     * @param id    id of action button is used to identify the actions
     */
    public void addActionButton(int icon, String label, int id) {
        // Each row is a horizontal LinearLayout whose id is the caller's id. onClick switches on
        // that id, so the id alone decides which action the row runs.
        LinearLayout relativeLayout = new LinearLayout(this);
        relativeLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                BarcodeHelper.dpToPx(this, 50));
        params1.setMargins(0, BarcodeHelper.dpToPx(this, 4), 0, 0);
        relativeLayout.setLayoutParams(params1);
        // The weight sum of 2 matches the children's weights of 0.3 and 1.7. This gives the icon
        // 15% of the row's width and the label 85%.
        relativeLayout.setWeightSum(2);
        relativeLayout.setId(id);
        // Context.getDrawable(int) needs API 21, so older devices get the row without the rounded
        // border.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            relativeLayout.setBackground(getDrawable(R.drawable.rounded_border));
        }
        relativeLayout.setOnClickListener(this);

        // The row is attached before its children are added, and its layout params were set above
        // so the parent uses them.
        llActionBtns.addView(relativeLayout);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.3f);

        ImageButton imageButton = new ImageButton(this);
        imageButton.setImageResource(icon);
        imageButton.setBackground(null);
        imageButton.setLayoutParams(params2);

        relativeLayout.addView(imageButton);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.7f);
        TextView textView = new TextView(this);
        textView.setText(label);
        // The fixed id 202 lets onClick find this label inside the clicked row. Rows 4, 8 and 201
        // use the label text as the phone number, URL or email address, so for those ids the label
        // must hold that value.
        textView.setId(202);
        textView.setPadding(BarcodeHelper.dpToPx(this, 15), 0, 0, 0);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(params3);

        relativeLayout.addView(textView);
    }

    @Override
    public void onClick(View view) {
        // Ids match those given to addActionButton. Ids 1, 2, 6, 9, 10 and 11 pass qrData to
        // ResultActions. Ids 4, 8 and 201 read the row's label, 203 copies qrText and 204 shares
        // the image. Ids 3, 5, 7, 12 and any unknown id do nothing.
        switch (view.getId()) {
            case 1:
                ResultActions.addContact(qrData, this);
                break;
            case 2:
                ResultActions.sendEmail(qrData, this);
                break;
            case 4:
                TextView textView = view.findViewById(202);
                ResultActions.dialNumber(textView.getText().toString(), this);
                break;
            case 6:
                ResultActions.sendSms(qrData, this);
                break;
            case 8:
                TextView textView1 = view.findViewById(202);
                ResultActions.openUrl(textView1.getText().toString(), this);
                break;
            case 9:
                ResultActions.saveResult(qrData, this);
                break;
            case 10:
                ResultActions.openMap(qrData, this);
                break;
            case 11:
                ResultActions.addCalendarEvent(qrData, this);
                break;
            case 201:
                TextView textView2 = view.findViewById(202);
                ResultActions.sendEmailAddress(textView2.getText().toString(), this);
                break;
            case 12:
                break;
            case 7:
            case 3:
                break;
            case 5:
                break;
            case 203:
                ResultActions.copyToClipboard(this, qrText.toString());
                break;
            case 204:
                // This is the same share path as the menu item: the bitmap comes from the QR view,
                // the title from qrData.valueFormat and the text from qrText.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageViewShowQR.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                ResultActions.shareImage(this, bitmap, ResultActions.getResultTitle(qrData.valueFormat), qrText.toString());
                break;
            default:
                break;
        }
    }
}
