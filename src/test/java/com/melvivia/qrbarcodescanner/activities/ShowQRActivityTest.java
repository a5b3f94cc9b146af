/*
 * Drives ShowQRActivity the way the scan flow does. Each test stores a sample code through
 * ScanDatabaseHelper, then starts the activity with the record id, the record type and the refined
 * fragment id. It then reads the shown fields and the action rows under ll_action_btns. The
 * helpers chain together: open builds the screen, rows lists the row labels in screen order, click
 * taps a row by its label and returns the intent the shadow recorded, and inner unwraps chooser
 * intents. The clipboard and shared preferences belong to the Robolectric application, which
 * starts fresh for each test, so the clipboard begins empty.
 */
package com.melvivia.qrbarcodescanner.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.database.ScanDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowQRActivityTest {

    /**
     * Sample payloads, one per content type. The expected fields and rows in
     * eachStoredTypeOpensWithImageFieldsAndRows are taken from these strings, so changing a sample
     * means changing its case there too.
     */
    static final String CONTACT = "MECARD:N:Doe,John;ORG:Acme;TEL:5551234;EMAIL:john@example.com;URL:https://example.com;ADR:1 Main St;;";
    static final String EMAIL = "mailto:john@example.com?subject=Hi&body=See you";
    static final String PHONE = "tel:5551234";
    static final String SMS = "SMSTO:5551234:Hello";
    static final String TEXT = "Hello world";
    static final String URL = "https://example.com/page";
    static final String WIFI = "WIFI:S:HomeNet;T:WPA;P:secret123;;";
    static final String GEO = "geo:52.5,13.4";
    static final String EVENT = "BEGIN:VEVENT\nSUMMARY:Meeting\nDTSTART:20240315T100000\nDTEND:20240315T110000\n"
            + "LOCATION:Room 1\nDESCRIPTION:Plan\nEND:VEVENT";
    static final String EAN = "5901234123457";
    /**
     * Label of the copy row; every expected row list ends with it, followed by Share.
     */
    static final String COPY = "Copy to clipboard";

    // Stores the code as ScanFragment.handleResult does and opens it as that method does.
    static ShowQRActivity open(String content, int barcodeFormat, int valueFormat) {
        Context ctx = RuntimeEnvironment.getApplication();
        // The stored type is 1 when isLinearFormat accepts the barcode format and 2 otherwise; the
        // returned row id is what the activity loads.
        long id = new ScanDatabaseHelper(ctx).insertScanResult(content,
                ResultActions.isLinearFormat(barcodeFormat) ? 1 : 2, barcodeFormat, valueFormat, "SCANNED");
        // fragment_id goes through refineType, so a value format 7 code whose content starts with
        // a link, SMS or mail scheme opens that screen instead (see the last test).
        Intent intent = new Intent(ctx, ShowQRActivity.class)
                .putExtra("fragment_id", ResultActions.refineType(valueFormat, content))
                .putExtra("record_id", id).putExtra("record_type", "SCANNED");
        // setup() runs create, start and resume, so the views, the rows and any automatic copy or
        // link action exist before the test looks.
        return Robolectric.buildActivity(ShowQRActivity.class, intent).setup().get();
    }

    /**
     * Fixes the barcode format at 256, the value used for every two-dimensional sample here.
     */
    static ShowQRActivity openQr(String content, int valueFormat) {
        return open(content, 256, valueFormat);
    }

    /**
     * Reads the text of the view with id 202 in each child of ll_action_btns, in child order, so
     * list order equals on-screen row order.
     */
    static List<String> rows(Activity a) {
        List<String> labels = new ArrayList<>();
        ViewGroup rows = a.findViewById(R.id.ll_action_btns);
        for (int i = 0; i < rows.getChildCount(); i++) {
            labels.add(((TextView) rows.getChildAt(i).findViewById(202)).getText().toString());
        }
        return labels;
    }

    static Intent click(Activity a, String label) {
        ViewGroup rows = a.findViewById(R.id.ll_action_btns);
        // indexOf returns -1 for an unknown label, and getChildAt(-1) returns null, so a misspelt
        // label fails with a NullPointerException here.
        rows.getChildAt(rows(a).indexOf(label)).performClick();
        // Returns and consumes the next recorded start, or null when the click started no
        // activity, as in the toast test.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Depth-first walk that appends the text of each visible TextView, one per line, so field
     * checks see only what is displayed.
     */
    static void shownTexts(View v, StringBuilder out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                shownTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Email and share rows wrap their real intent in a chooser; this asserts the wrapper and
     * returns the wrapped intent for inspection.
     */
    static Intent inner(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String clip() {
        ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Null means nothing has been copied yet; otherwise the first item's text is returned.
        return clip == null ? null : clip.getItemAt(0).getText().toString();
    }

    @Test
    public void eachStoredTypeOpensWithImageFieldsAndRows() {
        // Each case gives content, barcode format, value format, the pipe-separated texts that
        // must be shown, and the pipe-separated rows before Copy and Share (null when only those
        // two appear). For example, the SMS case expects the rows Send SMS, 5551234, Copy to
        // clipboard and Share. The event expects times written as "10 : 00".
        Object[][] cases = {
                {CONTACT, 256, 1, "John Doe|Acme|5551234|john@example.com|https://example.com|1 Main St",
                        "Add to Contacts|5551234|john@example.com|https://example.com"},
                {EMAIL, 256, 2, "john@example.com|Hi|See you", "Send Email"},
                {PHONE, 256, 4, "5551234", "5551234"},
                {SMS, 256, 6, "5551234|Hello", "Send SMS|5551234"},
                {TEXT, 256, 7, "Hello world", null},
                {URL, 256, 8, URL, URL},
                {WIFI, 256, 9, "HomeNet|secret123", "Connect"},
                {GEO, 256, 10, "52.5|13.4", "Navigation"},
                {EVENT, 256, 11, "Meeting|10 : 00|11 : 00|Plan|Room 1", "Add to Calendar"},
                {EAN, 32, 5, EAN, null},
        };
        for (Object[] c : cases) {
            String content = (String) c[0];
            ShowQRActivity a = open(content, (Integer) c[1], (Integer) c[2]);
            ImageView image = a.findViewById(R.id.img_btn_qr);
            // The cast requires the code image to be a BitmapDrawable; any other drawable type
            // fails with ClassCastException.
            assertNotNull(content, ((BitmapDrawable) image.getDrawable()).getBitmap());
            StringBuilder shown = new StringBuilder();
            shownTexts(a.findViewById(R.id.fl_show_data), shown);
            for (String field : ((String) c[3]).split("\\|")) {
                // A plain substring check on all shown text, so a field passes wherever it
                // appears.
                assertTrue(content + " shows " + field + " in " + shown, shown.toString().contains(field));
            }
            List<String> expected = new ArrayList<>();
            if (c[4] != null) {
                for (String row : ((String) c[4]).split("\\|")) {
                    expected.add(row);
                }
            }
            expected.add(COPY);
            expected.add("Share");
            // List equality also checks the order of the rows.
            assertEquals(content, expected, rows(a));
        }
    }

    @Test
    public void contactRowsAddContactMailDialAndOpenSite() {
        ShowQRActivity a = openQr(CONTACT, 1);
        // Each click consumes the start it caused, so each intent is checked right after its own
        // click.
        Intent add = click(a, "Add to Contacts");
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, add.getData());
        assertEquals("John Doe", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Acme", add.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("1 Main St", add.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        assertArrayEquals(new String[]{"john@example.com"},
                inner(click(a, "john@example.com")).getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent dial = click(a, "5551234");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the trailing number is checked, not the URI scheme in front of it.
        assertTrue(dial.getDataString().endsWith("5551234"));
        assertEquals(Uri.parse("https://example.com"), click(a, "https://example.com").getData());
    }

    @Test
    public void contactShowsEveryPartOfEveryAddress() {
        ShowQRActivity a = openQr("BEGIN:VCARD\nN:Doe;John\nADR;TYPE=HOME:;;1 Main St;Springfield\n"
                + "ADR;TYPE=WORK:;;9 Side Rd\nEND:VCARD", 1);
        // Both ADR lines are shown, one non-empty component per line, with the empty leading
        // components left out.
        assertEquals("1 Main St\nSpringfield\n9 Side Rd\n", ((TextView) a.findViewById(R.id.tv_addr)).getText().toString());
    }

    @Test
    public void emailSmsAndPhoneRowsStartTheirIntents() {
        // Every openQr builds a new activity, so the three checks do not share rows or recorded
        // starts.
        Intent mail = inner(click(openQr(EMAIL, 2), "Send Email"));
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"john@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("See you", mail.getStringExtra(Intent.EXTRA_TEXT));

        Intent sms = click(openQr(SMS, 6), "Send SMS");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMSTO payload becomes a lowercase smsto URI holding only the number; the message
        // travels in sms_body.
        assertEquals("smsto:5551234", sms.getDataString());
        assertEquals("Hello", sms.getStringExtra("sms_body"));

        Intent dial = click(openQr(PHONE, 4), "5551234");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().endsWith("5551234"));
    }

    @Test
    public void urlMapAndCalendarRowsStartTheirIntents() {
        Intent view = click(openQr(URL, 8), URL);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(URL), view.getData());

        Intent map = click(openQr(GEO, 10), "Navigation");
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the end of the URI is checked: the geo coordinates must arrive as the daddr
        // parameter.
        assertTrue(map.getDataString(), map.getDataString().endsWith("daddr=52.5,13.4"));

        Intent event = click(openQr(EVENT, 11), "Add to Calendar");
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
        assertEquals("Meeting", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Room 1", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        // The vision month is 1-based; the intent must carry 15 March 2024, 10:00 local time.
        Calendar begin = Calendar.getInstance();
        // A missing extra reads as 0, the 1970 epoch, which fails the year check; the fields are
        // read in the default time zone.
        begin.setTimeInMillis(event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(2024, begin.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, begin.get(Calendar.MONTH));
        assertEquals(15, begin.get(Calendar.DAY_OF_MONTH));
        assertEquals(10, begin.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void linkNoAppCanOpenShowsAToastInsteadOfCrashing() {
        // With checkActivities on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException. The activity must catch it and toast instead, so nothing is
        // recorded and click returns null.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String link = "market://details?id=com.example";
        assertNull(click(openQr(link, 8), link));
        assertEquals("There is no app installed that can open this link.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectRowAddsTheWifiNetwork() {
        // The returned intent is ignored; the row's effect is checked on WifiManager.
        click(openQr(WIFI, 9), "Connect");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        assertEquals(1, networks.size());
        // SSID and key are stored wrapped in double quotes, the form WifiConfiguration uses for
        // text values.
        assertEquals("\"HomeNet\"", networks.get(0).SSID);
        assertEquals("\"secret123\"", networks.get(0).preSharedKey);
    }

    @Test
    public void copyRowAndMenuCopyTheShownText() {
        ShowQRActivity a = openQr(TEXT, 7);
        // Empty beforehand, so the next assertion proves the row did the copying.
        assertNull(clip());
        click(a, COPY);
        assertEquals("Text : Hello world", clip());
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "x"));
        shadowOf(a).clickMenuItem(R.id.menu_qr_copy_img);
        assertEquals("Text : Hello world", clip());
    }

    @Test
    public void shareRowAndMenuShareTheImageThroughTheFileProvider() {
        ShowQRActivity a = open(EAN, 32, 5);
        // The row's share start is consumed first, then the menu's, so each is checked separately.
        Intent row = inner(click(a, "Share"));
        shadowOf(a).clickMenuItem(R.id.menu_qr_share_img);
        Intent menu = inner(shadowOf(a).getNextStartedActivity());
        for (Intent share : new Intent[]{row, menu}) {
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("image/*", share.getType());
            assertEquals("Product", share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(EAN, share.getStringExtra(Intent.EXTRA_TEXT));
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.melvivia.qrbarcodescanner/images/shared_image.png", String.valueOf(uri));
        }
        assertTrue(new File(a.getCacheDir(), "images/shared_image.png").length() > 0);
        shadowOf(a).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoCopyAndAutoWebLinkActOnlyWhenOn() {
        ShowQRActivity off = openQr(URL, 8);
        // With neither preference set, opening a link starts nothing and copies nothing.
        assertNull(shadowOf(off).getNextStartedActivity());
        assertNull(clip());
        // commit() writes synchronously, so the next activity reads both flags in its first
        // lifecycle pass.
        RuntimeEnvironment.getApplication().getSharedPreferences("strings", Context.MODE_PRIVATE).edit()
                .putBoolean("auto_copy_text", true).putBoolean("auto_web_link", true).commit();
        ShowQRActivity on = openQr(URL, 8);
        Intent view = shadowOf(on).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(URL), view.getData());
        assertEquals("Website : " + URL, clip());
        // With auto copy still on, opening the geo sample replaces the website text with its
        // coordinate lines.
        openQr(GEO, 10);
        assertEquals("Latitude : 52.5\nLangitude : 13.4\n", clip());
    }

    @Test
    public void refineTypeSendsLinksSmsAndMailToTheirScreens() {
        // Value format 7 is upgraded by a case-insensitive content prefix: a link gives 8, SMS:
        // gives 6, MAILTO: gives 2, and plain text stays 7.
        assertEquals(8, ResultActions.refineType(7, "HTTP://Example.com/a?b=c"));
        assertEquals(6, ResultActions.refineType(7, "SMS:5551234"));
        assertEquals(2, ResultActions.refineType(7, "MAILTO:john@example.com"));
        assertEquals(7, ResultActions.refineType(7, TEXT));
    }
}
