/*
 * Robolectric tests of the generate screens. Each test opens GenerateQRActivity with a clicked
 * view id, fills in fields, decodes the QR shown in the ImageView with zxing, saves it, and checks
 * the CREATED rows through ScanDatabaseHelper. The helpers follow one pattern: open idles the main
 * looper, fill types text and presses Generate where the screen has one, save returns the latest
 * toast, and created reloads the history so that row counts before and after a step can be
 * compared.
 */
package com.melvivia.qrbarcodescanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GenerateQRActivityTest {

    /**
     * The clicked view id travels as the "id" extra, as the main screen sends it; idling the main
     * looper lets posted work run before the test looks at the views.
     */
    private GenerateQRActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenerateQRActivity.class).putExtra("id", id);
        GenerateQRActivity activity = Robolectric.buildActivity(GenerateQRActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Fills the fields (view id, text pairs); a screen with its own fields then clicks Generate. */
    private static void fill(GenerateQRActivity activity, Object... fields) {
        // Arguments come in pairs of view id and text, so an odd count throws; with no pairs, fill
        // only presses Generate, which is how the Wi-Fi test applies a changed radio button.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        if (activity.findViewById(R.id.ll_generate_input).getVisibility() == View.VISIBLE) {
            activity.findViewById(R.id.btn_generate).performClick();
        }
    }

    private static String decodeShownQR(GenerateQRActivity activity) throws Exception {
        // The drawable must be a BitmapDrawable; the decode throws when no QR is found, which
        // fails the test.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_generated_qr)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static List<HistoryItem> created() {
        // Reads up to 100 CREATED rows of every format, from a start far in the past to the end of
        // today, newest first; thanks to the id tiebreak, rows.get(0) is the last save even within
        // one second.
        return new ScanDatabaseHelper(RuntimeEnvironment.getApplication())
                .getHistoryItems("CREATED", 100, 0, new GregorianCalendar(2000, 0, 1), Calendar.getInstance(), false, false, 0);
    }

    private static String save(GenerateQRActivity activity) {
        activity.findViewById(R.id.btn_save).performClick();
        // Returns the toast of this click, so callers can compare it with the saved and
        // nothing-to-save strings.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void generateEntryOpensGenerateScreenWithClickedViewId() {
        NavigationDrawerActivity main = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_generate, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Each clicked view, whether a text button or an image button, must start
        // GenerateQRActivity with its own id as the extra.
        for (int id : new int[]{R.id.btn_text, R.id.btn_wifi_img}) {
            main.findViewById(id).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(GenerateQRActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(id, started.getIntExtra("id", 0));
        }
    }

    @Test
    public void eachTypeShowsDecodableQRAndSavesACreatedRowThatOpensItsResultScreen() throws Exception {
        // The second column is the result screen id that ResultActions.refineType must give for
        // the saved row; only the event's content is checked as a prefix, because its start date
        // defaults to now.
        Object[][] cases = {
                // clicked id, result screen id, expected content, fields
                {R.id.btn_text, 7, "Hello QR", new Object[]{R.id.et_generate_text, "Hello QR"}},
                {R.id.btn_website_img, 8, "https://example.com/a", new Object[]{R.id.et_generate_url, "https://example.com/a"}},
                {R.id.btn_phone, 4, "tel:+15551234", new Object[]{R.id.et_generate_number, "+15551234"}},
                {R.id.btn_sms, 6, "SMSTO:+15551234:Hi there", new Object[]{R.id.et_generate_number, "+15551234", R.id.et_generate_message, "Hi there"}},
                {R.id.btn_wifi, 9, "WIFI:S:Home;T:WPA;P:secret;H:false;", new Object[]{R.id.et_generate_ssid, "Home", R.id.et_generate_password, "secret"}},
                {R.id.btn_contact, 1, "BEGIN:VCARD\nVERSION:3.0\nN:Ann Lee\nTEL:555\nEND:VCARD",
                        new Object[]{R.id.ll_contact_et_fname, "Ann", R.id.ll_contact_et_lname, "Lee", R.id.ll_contact_et_phone, "555"}},
                {R.id.btn_email, 2, "mailto:a@b.com?subject=Hi&body=Yo",
                        new Object[]{R.id.ll_email_et_email, "a@b.com", R.id.ll_email_et_sub, "Hi", R.id.ll_email_et_msg, "Yo"}},
                {R.id.btn_location_img, 10, "geo:1.5,-2.25", new Object[]{R.id.ll_location_lat, "1.5", R.id.ll_location_lang, "-2.25"}},
                {R.id.btn_event, 11, "BEGIN:VEVENT\nSUMMARY:Party\nDTSTART:", new Object[]{R.id.ll_event_title, "Party"}},
        };
        String nothing = RuntimeEnvironment.getApplication().getString(R.string.generate_nothing_to_save);
        for (Object[] c : cases) {
            GenerateQRActivity activity = open((Integer) c[0]);
            int before = created().size();
            boolean isEvent = (Integer) c[1] == 11; // an event has data from the start: dates default to now
            if (!isEvent) {
                // Before any input, Save must report nothing to save and leave the row count
                // unchanged.
                assertEquals(nothing, save(activity));
                assertEquals(before, created().size());
            }
            fill(activity, (Object[]) c[3]);
            String shown = decodeShownQR(activity);
            // The decoded text is the assertion message, so a failure shows what was encoded.
            assertTrue(shown, shown.startsWith((String) c[2]));
            if (!isEvent) assertEquals(c[2], shown);
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.generate_saved), save(activity));
            List<HistoryItem> rows = created();
            assertEquals(before + 1, rows.size());
            // Loading the newest row again by id also checks findScanResult with the CREATED
            // record type.
            HistoryItem row = new ScanDatabaseHelper(activity).findScanResult(rows.get(0).getId(), "CREATED");
            assertEquals(shown, row.getContent());
            // Generated codes are stored as QR codes, code type 2.
            assertEquals(2, row.getCodeType());
            // The stored format and content together must lead back to the expected result screen;
            // the expected content labels the failing case.
            assertEquals(c[2].toString(), (int) (Integer) c[1], ResultActions.refineType(row.getFormat(), row.getContent()));
        }
    }

    @Test
    public void ownFieldsRejectMissingOrInvalidValuesAndEscapeWifi() throws Exception {
        String fill = RuntimeEnvironment.getApplication().getString(R.string.generate_fill_fields);
        String nothing = RuntimeEnvironment.getApplication().getString(R.string.generate_nothing_to_save);
        int before = created().size();

        // A URL without a scheme fails to parse, so Generate shows the fill-fields toast and
        // nothing can be saved.
        GenerateQRActivity website = open(R.id.btn_website);
        fill(website, R.id.et_generate_url, "example com");
        assertEquals(fill, ShadowToast.getTextOfLatestToast());
        assertEquals(nothing, save(website));

        GenerateQRActivity text = open(R.id.btn_text_img);
        fill(text, R.id.et_generate_text, "x");
        // Clearing the text after a valid entry must turn hasValidData off again, so Save reports
        // nothing.
        fill(text, R.id.et_generate_text, "");
        assertFalse(text.hasValidData);
        assertEquals(nothing, save(text));
        assertEquals(before, created().size());

        GenerateQRActivity wifi = open(R.id.btn_wifi_img);
        // An SSID alone is refused under the default authentication; choosing no password then
        // lets the same SSID through with no P entry.
        fill(wifi, R.id.et_generate_ssid, "My;Net");
        assertEquals(fill, ShadowToast.getTextOfLatestToast());
        ((RadioButton) wifi.findViewById(R.id.rb_generate_wifi_nopass)).setChecked(true);
        fill(wifi);
        // The semicolon in the SSID comes back escaped as My\;Net.
        assertEquals("WIFI:S:My\\;Net;T:nopass;H:false;", decodeShownQR(wifi));
        ((RadioButton) wifi.findViewById(R.id.rb_generate_wifi_wep)).setChecked(true);
        fill(wifi, R.id.et_generate_password, "a,b");
        // With WEP the password is escaped the same way, a,b becoming a\,b.
        assertEquals("WIFI:S:My\\;Net;T:WEP;P:a\\,b;H:false;", decodeShownQR(wifi));
    }

    @Test
    public void emailSubjectAndBodyWithQuerySignsReadBackAsTyped() throws Exception {
        // Characters that carry meaning inside a mailto query (&, ?, %, #) are typed in; the test
        // opens the decoded QR on the email result screen (id 2) and expects both texts back
        // exactly, each on its own line.
        GenerateQRActivity email = open(R.id.btn_email);
        fill(email, R.id.ll_email_et_email, "a@b.com", R.id.ll_email_et_sub, "Q&A? 100%", R.id.ll_email_et_msg, "x=1&y=2 #3");
        StringBuilder shown = new StringBuilder();
        ShowQRActivityTest.shownTexts(ShowQRActivityTest.openQr(decodeShownQR(email), 2).findViewById(R.id.fl_show_data), shown);
        assertTrue(shown.toString(), shown.toString().contains("\nQ&A? 100%\n") && shown.toString().contains("\nx=1&y=2 #3\n"));
    }

    @Test
    public void formsWithoutTheirRequiredValuesSaveNothing() throws Exception {
        String nothing = RuntimeEnvironment.getApplication().getString(R.string.generate_nothing_to_save);
        int before = created().size();

        GenerateQRActivity location = open(R.id.btn_location);
        // A location needs both coordinates, so latitude alone saves nothing.
        fill(location, R.id.ll_location_lat, "1.5");
        assertEquals(nothing, save(location));

        GenerateQRActivity contact = open(R.id.btn_contact_img);
        fill(contact, R.id.ll_contact_et_company, "Acme");
        String card = decodeShownQR(contact);
        // A company alone still draws a card, with an ORG line but no name line.
        assertTrue(card, card.contains("\nORG:Acme\n") && !card.contains("\nN:"));
        fill(contact, R.id.ll_contact_et_company, "");
        // Once the only field is cleared, Save again reports nothing to save and no row is added.
        assertEquals(nothing, save(contact));
        assertEquals(before, created().size());
    }

    @Test
    public void eventPickersSetStartInUtc() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A fixed offset of +2 hours makes the conversion visible; the default zone is shared by
        // the whole JVM, so the finally block restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            GenerateQRActivity event = open(R.id.btn_event_img);
            event.findViewById(R.id.ll_event_start_date).performClick();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Months count from 0 here.
            date.updateDate(2030, 0, 15);
            date.onClick(date, DialogInterface.BUTTON_POSITIVE);
            event.findViewById(R.id.ll_event_start_time).performClick();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(1, 30);
            time.onClick(time, DialogInterface.BUTTON_POSITIVE);
            // 01:30 picked at UTC+2 is 23:30 UTC on the previous day, so DTSTART carries the day
            // before the picked date.
            assertTrue(decodeShownQR(event), decodeShownQR(event).contains("DTSTART:20300114T2330"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
