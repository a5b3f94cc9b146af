package com.melvivia.qrbarcodescanner.actions;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ResultActions {

    public static com.google.android.gms.vision.barcode.BarcodeDetector apiClient;

    /**
     * Open a web page in a browser.
     *
     * @param url     the web address
     * @param context the parent context
     */
    public static void openUrl(String url, Context context) {
        Uri webpage = Uri.parse(url);
        if (!Patterns.WEB_URL.matcher(url).matches() && !Patterns.DOMAIN_NAME.matcher(url).matches()) {
            webpage = Uri.parse("" + url);

        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webpage = Uri.parse("http://" + url);
        }

        Intent i = new Intent(Intent.ACTION_VIEW, webpage);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    "There is no app installed that can open this link.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Add contact to the address book.

     *
     * @param result  {@code Result} object containing contact details
     * @param context the parent context
     */
    public static void addContact(com.google.android.gms.vision.barcode.Barcode result, Context context) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, result.contactInfo.name.formattedName);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, result.contactInfo.organization);

        com.google.android.gms.vision.barcode.Barcode.Phone[] sequence = result.contactInfo.phones;
        // phone.type holds the scanned phone type code
        for (com.google.android.gms.vision.barcode.Barcode.Phone phone : sequence) {
            switch (phone.type) {
                case 0:
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone.number);
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    break;
                case 1:
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone.number);
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                    break;
                case 2:
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, phone.number);
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                    break;
                case 3:
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone.number);
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX);
                    break;
                case 4:
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone.number);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE_ISPRIMARY, true);
                    intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    break;
                default:
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone.number);
                    break;
            }
        }

        com.google.android.gms.vision.barcode.Barcode.Email[] emailSequence = result.contactInfo.emails;
        int count = 0;
        // emails are placed by their position in the list
        for (com.google.android.gms.vision.barcode.Barcode.Email email : emailSequence) {
            switch (count) {
                case 0:
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email.address);
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL_ISPRIMARY, true);
                    intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);
                    break;
                case 1:
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, email.address);
                    intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                    break;
                default:
                    intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_EMAIL, email.address);
                    break;
            }
            count++;
        }

        com.google.android.gms.vision.barcode.Barcode.Address[] arrayOfAddressGroup = result.contactInfo.addresses;
        for (com.google.android.gms.vision.barcode.Barcode.Address addressGroup : arrayOfAddressGroup) {
            switch (addressGroup.type) {
                case 0:
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, StringJoiner.join(addressGroup.addressLines, ""));
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
                    break;
                case 1:
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, StringJoiner.join(addressGroup.addressLines, ""));
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
                    break;
                case 2:
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, StringJoiner.join(addressGroup.addressLines, ""));
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
                    break;
                default:
                    intent.putExtra(ContactsContract.Intents.Insert.POSTAL, StringJoiner.join(addressGroup.addressLines, ""));
                    break;
            }
        }

        String[] arrayOfString = result.contactInfo.urls;
        ArrayList<ContentValues> websiteRows = new ArrayList<>();
        for (String url : arrayOfString) {
            ContentValues website = new ContentValues();
            website.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
            website.put(ContactsContract.CommonDataKinds.Website.URL, url);
            websiteRows.add(website);
        }
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, websiteRows);

        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, result.contactInfo.title);

        context.startActivity(intent);

    }

    /**
     * Open a dialog screen to compose a text message
     *
     * @param result  {@code Result} object containing sms details
     * @param context the parent context
     */
    public static void sendSms(com.google.android.gms.vision.barcode.Barcode result, Context context) {
        Uri dataUri = Uri.parse("smsto:" + result.sms.phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, dataUri);
        intent.putExtra("sms_body", result.sms.message);
        context.startActivity(intent);

    }

    /**
     * Open a dialog screen to make a phone call
     *
     * @param number  the phone number
     * @param context the parent context
     */
    public static void dialNumber(String number, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("" + number));
        context.startActivity(intent);

    }

    /**
     * Open (Google) maps and show the given destination
     *
     * @param result  {@code Result} object containing destination details
     * @param context the parent context
     */
    public static void openMap(com.google.android.gms.vision.barcode.Barcode result, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
                + result.geoPoint.lat + "," + result.geoPoint.lng));
        context.startActivity(intent);
    }

    /**
     * Open a program for managing calendar and add a new calendar event
     *
     * @param result  {@code Result} object containing event details
     * @param context the parent context
     */
    public static void addCalendarEvent(com.google.android.gms.vision.barcode.Barcode result, Context context) {

        Calendar beginTime = Calendar.getInstance();
        beginTime.set(result.calendarEvent.start.year, result.calendarEvent.start.month - 1, result.calendarEvent.start.day, result.calendarEvent.start.hours, result.calendarEvent.start.minutes);
        Calendar endTime = Calendar.getInstance();
        endTime.set(result.calendarEvent.end.year, result.calendarEvent.end.month - 1, result.calendarEvent.end.day, result.calendarEvent.end.hours, result.calendarEvent.end.minutes);

        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, result.calendarEvent.summary)
                .putExtra(CalendarContract.Events.DESCRIPTION, result.calendarEvent.description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, result.calendarEvent.location)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        context.startActivity(intent);

    }

    /**
     * Open a program for managing emails and compose a new email
     *
     * @param result  {@code Result} object containing email details
     * @param context the parent context
     */
    public static void sendEmail(com.google.android.gms.vision.barcode.Barcode result, Context context) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{result.email.address});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, result.email.subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, result.email.body);

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
        ResolveInfo best = null;
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith("") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
            }
        }

        try {
            if (best != null) {
                intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                context.startActivity(Intent.createChooser(intent, "Send mail"));
            } else {
                context.startActivity(Intent.createChooser(intent, "Send mail"));
            }

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Send email to the given address
     *
     * @param email   the email address
     * @param context the parent context
     */
    public static void sendEmailAddress(String email, Context context) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        try {
            context.startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Automatically save the given Wifi configuration to the device
     *
     * @param result  {@code Result} object containing wifi details
     * @param context the parent context
     */
    public static void saveResult(com.google.android.gms.vision.barcode.Barcode result, Context context) {
        // result.wifi.encryptionType is the wifi encryption type code
        switch (result.wifi.encryptionType) {
            case 1:
                new WifiConnector(context.getApplicationContext()).connectOpen(result.wifi.ssid);
                break;
            case 2:
                new WifiConnector(context.getApplicationContext()).connectWpa(result.wifi.ssid, result.wifi.password);
                break;
            case 3:
                new WifiConnector(context.getApplicationContext()).connectWep(result.wifi.ssid, result.wifi.password);
                break;
            default:
                break;
        }

    }

    /**
     * Share a Bitmap image by opening an Intent Chooser
     *
     * @param context        the parent context
     * @param image          the image
     * @param subject        email subject
     * @param emailBodyTitle email body title
     */
    public static void shareImage(Context context, Bitmap image, String subject, String emailBodyTitle) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, emailBodyTitle);
        shareIntent.putExtra(Intent.EXTRA_STREAM, getSharedImageUri(context, image));
        context.startActivity(Intent.createChooser(shareIntent, "Share"));

    }

    private static Uri getSharedImageUri(Context context, Bitmap image) {
        Uri uri = null;
        File sharedImagePath = new File(context.getCacheDir(), "images");
        try {
            // create directories if necessary
            sharedImagePath.mkdirs();

            // write image to a temporary file to avoid message size limit
            File output = new File(sharedImagePath, "shared_image.png");
            FileOutputStream fileOutputStream = new FileOutputStream(output);
            image.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            uri = FileProvider.getUriForFile(context, "com.melvivia.qrbarcodescanner", output);
        } catch (IOException ex) {
            Log.d("", "IOException while trying to write file for sharing: " + ex.getMessage());
        }
        return uri;
    }

    /**
     * Copy given content to the system clipboard
     *
     * @param context the parent context
     * @param content the content as a string
     */
    public static void copyToClipboard(Context context, String content) {

        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", content);
        manager.setPrimaryClip(clip);

        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();

    }

    /**
     * Get the shared client, creating it on first use
     *
     * @param context the parent context
     * @return {@code apiClient} the shared client
     */
    public static com.google.android.gms.vision.barcode.BarcodeDetector getApiClient(Context context) {
        if (apiClient == null) {
            apiClient = new com.google.android.gms.vision.barcode.BarcodeDetector.Builder(context.getApplicationContext()).setBarcodeFormats(0).build();
        }
        return apiClient;
    }

    /**
     * Refine the type by checking the value for an URL or a domain name,
     * an sms: prefix or a mailto: prefix.
     *
     * @param type  initial type
     * @param value internal value
     * @return the refined type code if one of the checks matches, otherwise the initial type
     */
    public static int refineType(int type, String value) {
        int finalType = type;
        String candidate = value.toLowerCase();
        if (Patterns.WEB_URL.matcher(candidate).matches() || Patterns.DOMAIN_NAME.matcher(candidate).matches()) {
            finalType = 8;
        } else if (candidate.startsWith("sms:")) {
            finalType = 6;
        } else if (candidate.startsWith("mailto:")) {
            finalType = 2;
        }
        return finalType;
    }

    /**
     * Build a string in vCalendar format with the details from a parsed calendar event
     *
     * @param summary     a brief description
     * @param start       start of the event
     * @param end         end of the event
     * @param location    event location
     * @param description event description
     * @return string in vEvent format
     */
    public static String buildVEvent(String summary, String start, String end, String location, String description) {
        StringBuilder someText = new StringBuilder();
        someText.append("BEGIN:VEVENT").append("\n");
        if (summary != null) {
            someText.append("SUMMARY").append(":").append(summary).append("\n");
        }
        if (start != null) {
            someText.append("DTSTART").append(":").append(start).append("\n");
        }
        if (end != null) {
            someText.append("DTEND").append(":").append(end).append("\n");
        }
        if (location != null) {
            someText.append("LOCATION").append(":").append(location).append("\n");
        }
        if (description != null) {
            someText.append("DESCRIPTION").append(":").append(description).append("\n");
        }
        someText.append("\n").append("END:VEVENT");

        return someText.toString();
    }

    /**
     * Build a readable date string
     *
     * @param year      year
     * @param month     month
     * @param dayOfTheMonth day
     * @return readable date string
     */
    public static String formatDate(int year, int month, int dayOfTheMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfTheMonth);
        String outputDatePattern = "";
        String formattedDate = new SimpleDateFormat(outputDatePattern).format(calendar.getTime());
        String humanize = new SimpleDateFormat(outputDatePattern).format(calendar.getTime());
        return formattedDate + " (" + humanize + ")";

    }

    /**
     * Build a readable time string
     *
     * @param hourOfDay hour
     * @param minute    minute
     * @return readable time string
     */
    public static String formatTime(int hourOfDay, int minute) {
        String time;
        if (hourOfDay >= 0 && hourOfDay < 12) {
            time = "" + padTwoDigits(hourOfDay == 0 ? 12 : hourOfDay) + " : " + padTwoDigits(minute) + "";
        } else if (hourOfDay == 12) {
            time = "" + padTwoDigits(hourOfDay) + " : " + padTwoDigits(minute) + "";
        } else {
            time = "" + padTwoDigits(hourOfDay - 12) + " : " + padTwoDigits(minute) + "";
        }
        return time;
    }

    /**
     * Appends a leading zero to single digit numbers
     *
     * @param n the number
     * @return number as string with minimum two digits
     */
    public static String padTwoDigits(int n) {
        return String.valueOf(n).length() == 1 ? "0" + n : n + "";
    }

    /**
     * Generate a barcode
     *
     * @param codeText  the text
     * @param codeType  the barcode type
     * @param imgWidth  image width
     * @param imgHeight image height
     * @return the barcode as a {@code Bitmap}
     */
    public static Bitmap generateBarcode(String codeText, int codeType, int imgWidth, int imgHeight) {
        Bitmap bitmap = null;
        BarcodeFormat bcf = toBarcodeFormat(codeType);
        try {
            bitmap = encodeBitmap(codeText, bcf, imgWidth, imgHeight);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // maps the scanner's format flags to writer formats, falling back to CODE_128
    private static BarcodeFormat toBarcodeFormat(int type) {
        BarcodeFormat format;
        switch (type) {
            case 1:
                format = BarcodeFormat.CODE_128;
                break;
            case 2:
                format = BarcodeFormat.CODE_39;
                break;
            case 4:
                format = BarcodeFormat.CODE_93;
                break;
            case 8:
                format = BarcodeFormat.CODABAR;
                break;
            case 32:
                format = BarcodeFormat.EAN_13;
                break;
            case 64:
                format = BarcodeFormat.EAN_8;
                break;
            case 128:
                format = BarcodeFormat.ITF;
                break;
            case 512:
                format = BarcodeFormat.UPC_A;
                break;
            case 1024:
                format = BarcodeFormat.UPC_E;
                break;
            default:
                format = BarcodeFormat.CODE_128;
        }
        return format;
    }

    private static Bitmap encodeBitmap(String codeText, BarcodeFormat bc, int imgWidth, int imgHeight) throws WriterException {
        if (codeText == null) {
            return null;
        }
        String encoding = detectEncoding(codeText);
        Map<EncodeHintType, String> hints = null;
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(codeText, bc, imgWidth, imgHeight, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static String detectEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;

    }

    /**
     * Test if network connection is available.
     *
     * @param context the parent context
     * @return true if connection is available, otherwise false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // no active network gives null; otherwise wifi, mobile and ethernet count as available
        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE
                    || activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return true;
            } else {
                Toast.makeText(context, "Network is Not Available", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }

    /**
     * Helper method for phone label
     *
     * @param $phoneType phone type
     * @return phone label
     */
    public static String phoneTypeLabel(int $phoneType) {
        switch ($phoneType) {
            case 1:
                return "(Work)";
            case 2:
                return "(Home)";
            case 4:
                return "(Mobile)";
            default:
                return "";
        }
    }

    /**
     * Helper method for address label
     *
     * @param $addressType address type
     * @return address label
     */
    public static String addressTypeLabel(int $addressType) {
        switch ($addressType) {
            case 1:
                return "(Work)";
            case 2:
                return "(Home)";
            default:
                return "";
        }
    }

    /**
     * Helper method for mail label
     *
     * @param $addressType address type
     * @return mail label
     */
    public static String emailTypeLabel(int $addressType) {
        switch ($addressType) {
            case 1:
                return "(Work)";
            case 2:
                return "(Home)";
            default:
                return "";
        }
    }

    /**
     * Get a general header description of the result
     *
     * @param type the result type
     * @return header title
     */
    public static String getResultTitle(int type) {
        switch (type) {
            case 1:
                return "Contact Info";
            case 2:
                return "Email";
            case 3:
                return "";
            case 4:
                return "Phone";
            case 5:
                return "Product";
            case 6:
                return "SMS";
            case 7:
                return "Text";
            case 8:
                return "URL";
            case 9:
                return "Wifi";
            case 10:
                return "Location";
            case 11:
                return "Event";
            default:
                return "";
        }
    }

    /**
     * Get a label for the given state
     *
     * @param state the state
     * @return state label
     */
    public static String getStatusLabel(int state) {
        if (state == 1) {
            return "OPEN";
        } else if (state == 2) {
            return "";
        } else if (state == 3) {
            return "";
        }
        return "";
    }


    /**
     * Map a type code to its result type code.
     *
     * @param initialType initial type
     * @return new type
     */
    public static int remapType(int initialType) {
        int type;
        switch (initialType) {
            case 1:
                type = 7;
                break;
            case 2:
                type = 8;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 1;
                break;
            case 5:
                type = 2;
                break;
            case 6:
                type = 6;
                break;
            case 7:
                type = 10;
                break;
            case 8:
                type = 11;
                break;
            case 9:
                type = 9;
                break;
            case 10:
                type = 5;
                break;
            default:
                type = initialType;
        }
        return type;
    }

    /**
     * Map result type codes back, mostly the reverse of {@link #remapType(int)}; unmapped types give 0
     *
     * @param initialType initial type
     * @return new type
     */
    public static int remapTypeInverse(int initialType) {
        int type;
        switch (initialType) {
            case 1:
                type = 4;
                break;
            case 2:
                type = 5;
                break;
            case 4:
                type = 3;
                break;
            case 6:
                type = 6;
                break;
            case 7:
                type = 1;
                break;
            case 8:
                type = 2;
                break;
            case 9:
                type = 9;
                break;
            case 10:
                type = 7;
                break;
            case 11:
                type = 8;
                break;
            default:
                type = 0;
        }
        return type;
    }


    public static boolean isLinearFormat(int type) {
        boolean ret;
        switch (type) {
            case 1:
                ret = true;
                break;
            case 2:
                ret = true;
                break;
            case 4:
                ret = true;
                break;
            case 8:
                ret = true;
                break;
            case 32:
                ret = true;
                break;
            case 64:
                ret = true;
                break;
            case 128:
                ret = true;
                break;
            case 512:
                ret = true;
                break;
            case 1024:
                ret = true;
                break;
            default:
                ret = false;
        }
        return ret;
    }
}
