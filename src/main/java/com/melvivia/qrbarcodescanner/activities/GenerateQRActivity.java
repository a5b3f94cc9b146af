package com.melvivia.qrbarcodescanner.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.fragments.qrtypes.ContactFragment;
import com.melvivia.qrbarcodescanner.fragments.qrtypes.EmailFragment;
import com.melvivia.qrbarcodescanner.fragments.qrtypes.EventFragment;
import com.melvivia.qrbarcodescanner.fragments.qrtypes.LocationFragment;

import net.glxn.qrgen.android.QRCode;

/**
 * Creates a QR code of the type picked on the Generate screen (int extra "id", the clicked view
 * id). Contact, email, location and event take their input in the qrtypes fragments, which call
 * generateQR themselves; text, website, phone, sms and wifi take it in the plain fields of this
 * screen and are generated with the Generate button. Save stores the shown code as "CREATED".
 */
public class GenerateQRActivity extends AppCompatActivity {

    private static final int QR_SIZE = 512;

    /**
     * Set by the input fragments and by the Generate button: true while the entered values make a
     * code worth saving.
     */
    public boolean hasValidData;

    Toolbar toolbar;
    LinearLayout llGenerateInput;
    EditText etText;
    EditText etUrl;
    EditText etNumber;
    EditText etMessage;
    EditText etSsid;
    EditText etPassword;
    RadioGroup rgWifiType;
    ImageView ivGeneratedQR;

    // Value format of a type entered in this screen's own fields (7 text, 8 website, 4 phone,
    // 6 sms, 9 wifi).
    int inputType;

    // The shown code.
    String qrContent;
    int qrType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_qr);

        toolbar = findViewById(R.id.toolbar);
        llGenerateInput = findViewById(R.id.ll_generate_input);
        etText = findViewById(R.id.et_generate_text);
        etUrl = findViewById(R.id.et_generate_url);
        etNumber = findViewById(R.id.et_generate_number);
        etMessage = findViewById(R.id.et_generate_message);
        etSsid = findViewById(R.id.et_generate_ssid);
        etPassword = findViewById(R.id.et_generate_password);
        rgWifiType = findViewById(R.id.rg_generate_wifi_type);
        ivGeneratedQR = findViewById(R.id.iv_generated_qr);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        switch (getIntent().getIntExtra("id", 0)) {
            case R.id.btn_text:
            case R.id.btn_text_img:
                showInputs(7, R.string.qr_generate_text, etText);
                break;
            case R.id.btn_website:
            case R.id.btn_website_img:
                showInputs(8, R.string.qr_generate_website, etUrl);
                break;
            case R.id.btn_phone:
            case R.id.btn_phone_img:
                showInputs(4, R.string.qr_generate_phone, etNumber);
                break;
            case R.id.btn_sms:
            case R.id.btn_sms_img:
                showInputs(6, R.string.qr_generate_sms, etNumber, etMessage);
                break;
            case R.id.btn_wifi:
            case R.id.btn_wifi_img:
                showInputs(9, R.string.qr_generate_wifi, etSsid, etPassword, rgWifiType);
                break;
            case R.id.btn_contact:
            case R.id.btn_contact_img:
                showForm(new ContactFragment(), R.string.qr_generate_contact, savedInstanceState);
                break;
            case R.id.btn_email:
            case R.id.btn_email_img:
                showForm(new EmailFragment(), R.string.qr_generate_email, savedInstanceState);
                break;
            case R.id.btn_location:
            case R.id.btn_location_img:
                showForm(new LocationFragment(), R.string.qr_generate_location, savedInstanceState);
                break;
            case R.id.btn_event:
            case R.id.btn_event_img:
                showForm(new EventFragment(), R.string.qr_generate_event, savedInstanceState);
                break;
        }

        findViewById(R.id.btn_generate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateFromInputs();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveQR();
            }
        });
    }

    private void showForm(Fragment fragment, int titleRes, Bundle savedInstanceState) {
        setTitle(titleRes);
        // After a re-creation the fragment manager has restored the form already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_generate_data, fragment)
                    .commit();
        }
    }

    private void showInputs(int type, int titleRes, View... fields) {
        setTitle(titleRes);
        inputType = type;
        llGenerateInput.setVisibility(View.VISIBLE);
        for (View field : fields) {
            field.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the content of a text, website, phone, sms or wifi code from the fields. The code is
     * generated only when the values it needs are filled in.
     */
    private void generateFromInputs() {
        String content = null;
        switch (inputType) {
            case 7:
                String text = etText.getText().toString();
                if (text.length() > 0)
                    content = text;
                break;
            case 8:
                String url = etUrl.getText().toString();
                if (url.length() > 0) {
                    net.glxn.qrgen.core.scheme.Url urlContent = new net.glxn.qrgen.core.scheme.Url();
                    urlContent.setUrl(url);
                    // null when the text is not a valid URL
                    content = urlContent.getUrl();
                }
                break;
            case 4:
                String number = etNumber.getText().toString();
                if (number.length() > 0) {
                    net.glxn.qrgen.core.scheme.Telephone phoneContent = new net.glxn.qrgen.core.scheme.Telephone();
                    phoneContent.setTelephone(number);
                    content = phoneContent.generateString();
                }
                break;
            case 6:
                String smsNumber = etNumber.getText().toString();
                if (smsNumber.length() > 0)
                    content = "SMSTO:" + smsNumber + ":" + etMessage.getText().toString();
                break;
            case 9:
                String ssid = etSsid.getText().toString();
                String password = etPassword.getText().toString();
                String authType;
                switch (rgWifiType.getCheckedRadioButtonId()) {
                    case R.id.rb_generate_wifi_wep:
                        authType = "WEP";
                        break;
                    case R.id.rb_generate_wifi_nopass:
                        authType = "nopass";
                        break;
                    default:
                        authType = "WPA";
                        break;
                }
                // An open network needs no password.
                if (ssid.length() > 0 && (authType.equals("nopass") || password.length() > 0)) {
                    net.glxn.qrgen.core.scheme.Wifi wifiContent = new net.glxn.qrgen.core.scheme.Wifi();
                    wifiContent.setSsid(ssid);
                    wifiContent.setAuthentication(authType);
                    if (!authType.equals("nopass"))
                        wifiContent.setPsk(password);
                    content = wifiContent.generateString();
                }
                break;
        }

        if (content != null) {
            hasValidData = true;
            generateQR(content, inputType);
        } else {
            hasValidData = false;
            Toast.makeText(this, R.string.generate_fill_fields, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the QR code of content; type is the value format stored with it when saved (1 contact,
     * 2 email, 4 phone, 6 sms, 7 text, 8 website, 9 wifi, 10 location, 11 event).
     */
    public void generateQR(String content, int type) {
        qrContent = content;
        qrType = type;
        ivGeneratedQR.setImageBitmap(QRCode.from(content).withSize(QR_SIZE, QR_SIZE).bitmap());
    }

    private void saveQR() {
        if (hasValidData && qrContent != null) {
            // code type 2 = QR, barcode format 256 = QR_CODE
            new ScanDatabaseHelper(this).insertScanResult(qrContent, 2, 256, qrType, "CREATED");
            Toast.makeText(this, R.string.generate_saved, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.generate_nothing_to_save, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
