/*
 * Part of the stand-in for Google's Mobile Vision library, written from the app's callers (not a
 * class of that library): decodes a luminance image with zxing and fills a Barcode the way the
 * callers read it, using zxing's own result parsers. It uses no Android classes.
 */
package com.google.android.gms.vision.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ZxingDecoder {

    // The zxing format for each Barcode format flag: entry i is the flag 1 << i
    // (Mobile Vision's CODE_128 = 1 ... AZTEC = 4096).
    private static final List<BarcodeFormat> FORMATS = Arrays.asList(
            BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC);

    private ZxingDecoder() {
    }

    /**
     * Returns the code found in the image, or null. barcodeFormats is a mask of Barcode format
     * flags; 0 allows every format.
     */
    static Barcode decode(LuminanceSource source, int barcodeFormats) {
        List<BarcodeFormat> possibleFormats = new ArrayList<BarcodeFormat>();
        for (int i = 0; i < FORMATS.size(); i++) {
            if (barcodeFormats == Barcode.ALL_FORMATS || (barcodeFormats & (1 << i)) != 0) {
                possibleFormats.add(FORMATS.get(i));
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possibleFormats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return toBarcode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints));
        } catch (NotFoundException e) {
            return null;
        }
    }

    static Barcode toBarcode(Result result) {
        Barcode barcode = new Barcode();
        barcode.format = 1 << FORMATS.indexOf(result.getBarcodeFormat());
        barcode.rawValue = result.getText();
        ParsedResult parsed = ResultParser.parseResult(result);
        barcode.displayValue = parsed.getDisplayResult();
        switch (parsed.getType()) {
            case ADDRESSBOOK:
                barcode.valueFormat = Barcode.CONTACT_INFO;
                barcode.contactInfo = toContactInfo((AddressBookParsedResult) parsed);
                break;
            case EMAIL_ADDRESS:
                barcode.valueFormat = Barcode.EMAIL;
                EmailAddressParsedResult emailResult = (EmailAddressParsedResult) parsed;
                barcode.email = new Barcode.Email();
                barcode.email.type = Barcode.Email.UNKNOWN;
                barcode.email.address = first(emailResult.getTos());
                barcode.email.subject = emailResult.getSubject();
                barcode.email.body = emailResult.getBody();
                break;
            case ISBN:
                barcode.valueFormat = Barcode.ISBN;
                break;
            case TEL:
                barcode.valueFormat = Barcode.PHONE;
                barcode.phone = new Barcode.Phone();
                barcode.phone.type = Barcode.Phone.UNKNOWN;
                barcode.phone.number = ((TelParsedResult) parsed).getNumber();
                break;
            case PRODUCT:
                barcode.valueFormat = Barcode.PRODUCT;
                break;
            case SMS:
                barcode.valueFormat = Barcode.SMS;
                SMSParsedResult smsResult = (SMSParsedResult) parsed;
                barcode.sms = new Barcode.Sms(smsResult.getBody(), first(smsResult.getNumbers()));
                break;
            case URI:
                barcode.valueFormat = Barcode.URL;
                URIParsedResult uriResult = (URIParsedResult) parsed;
                barcode.url = new Barcode.UrlBookmark(uriResult.getTitle(), uriResult.getURI());
                break;
            case WIFI:
                barcode.valueFormat = Barcode.WIFI;
                WifiParsedResult wifiResult = (WifiParsedResult) parsed;
                barcode.wifi = new Barcode.WiFi();
                barcode.wifi.ssid = wifiResult.getSsid();
                barcode.wifi.password = wifiResult.getPassword();
                barcode.wifi.encryptionType = encryptionType(wifiResult.getNetworkEncryption());
                break;
            case GEO:
                barcode.valueFormat = Barcode.GEO;
                GeoParsedResult geoResult = (GeoParsedResult) parsed;
                barcode.geoPoint = new Barcode.GeoPoint();
                barcode.geoPoint.lat = geoResult.getLatitude();
                barcode.geoPoint.lng = geoResult.getLongitude();
                break;
            case CALENDAR:
                barcode.valueFormat = Barcode.CALENDAR_EVENT;
                CalendarParsedResult eventResult = (CalendarParsedResult) parsed;
                barcode.calendarEvent = new Barcode.CalendarEvent();
                barcode.calendarEvent.summary = eventResult.getSummary();
                barcode.calendarEvent.description = eventResult.getDescription();
                barcode.calendarEvent.location = eventResult.getLocation();
                barcode.calendarEvent.start = toDateTime(eventResult.getStartTimestamp());
                // zxing gives a negative end when the event has neither an end nor a duration.
                if (eventResult.getEndTimestamp() >= 0) {
                    barcode.calendarEvent.end = toDateTime(eventResult.getEndTimestamp());
                }
                break;
            default:
                // TEXT, and VIN, which the vision formats do not have.
                barcode.valueFormat = Barcode.TEXT;
                break;
        }
        return barcode;
    }

    private static Barcode.ContactInfo toContactInfo(AddressBookParsedResult result) {
        Barcode.ContactInfo contact = new Barcode.ContactInfo();
        String name = first(result.getNames());
        if (name != null) {
            contact.name = new Barcode.PersonName();
            contact.name.formattedName = name;
        }
        contact.organization = result.getOrg();
        contact.title = result.getTitle();

        String[] numbers = orEmpty(result.getPhoneNumbers());
        contact.phones = new Barcode.Phone[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            contact.phones[i] = new Barcode.Phone();
            contact.phones[i].type = phoneType(typeAt(result.getPhoneTypes(), i));
            contact.phones[i].number = numbers[i];
        }

        String[] emails = orEmpty(result.getEmails());
        contact.emails = new Barcode.Email[emails.length];
        for (int i = 0; i < emails.length; i++) {
            contact.emails[i] = new Barcode.Email();
            contact.emails[i].type = workOrHome(typeAt(result.getEmailTypes(), i));
            contact.emails[i].address = emails[i];
        }

        contact.urls = orEmpty(result.getURLs());

        String[] addresses = orEmpty(result.getAddresses());
        contact.addresses = new Barcode.Address[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            contact.addresses[i] = new Barcode.Address();
            contact.addresses[i].type = workOrHome(typeAt(result.getAddressTypes(), i));
            // zxing joins the parts of a vCard ADR with line breaks.
            contact.addresses[i].addressLines = addresses[i].split("\n");
        }
        return contact;
    }

    // The vCard TYPE text zxing keeps for entry i, upper case, or "" when there is none.
    private static String typeAt(String[] types, int i) {
        if (types == null || i >= types.length || types[i] == null) {
            return "";
        }
        return types[i].toUpperCase(Locale.ROOT);
    }

    private static int phoneType(String type) {
        if (type.contains("FAX")) {
            return Barcode.Phone.FAX;
        } else if (type.contains("CELL") || type.contains("MOBILE")) {
            return Barcode.Phone.MOBILE;
        }
        return workOrHome(type);
    }

    // Phone, Email and Address share the values UNKNOWN 0, WORK 1 and HOME 2.
    private static int workOrHome(String type) {
        if (type.contains("WORK")) {
            return Barcode.Phone.WORK;
        } else if (type.contains("HOME")) {
            return Barcode.Phone.HOME;
        }
        return Barcode.Phone.UNKNOWN;
    }

    // zxing gives "nopass" (or nothing) for an open network.
    private static int encryptionType(String encryption) {
        if ("WEP".equalsIgnoreCase(encryption)) {
            return Barcode.WiFi.WEP;
        } else if (encryption != null && encryption.toUpperCase(Locale.ROOT).startsWith("WPA")) {
            return Barcode.WiFi.WPA;
        }
        return Barcode.WiFi.OPEN;
    }

    // Local date and time of the timestamp, with a 1-based month.
    private static Barcode.CalendarDateTime toDateTime(long timestamp) {
        // The device's default time zone is used and seconds are dropped, unlike the library,
        // which gives the event's own fields with seconds and an isUtc flag.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        Barcode.CalendarDateTime dateTime = new Barcode.CalendarDateTime();
        dateTime.year = calendar.get(Calendar.YEAR);
        dateTime.month = calendar.get(Calendar.MONTH) + 1;
        dateTime.day = calendar.get(Calendar.DAY_OF_MONTH);
        dateTime.hours = calendar.get(Calendar.HOUR_OF_DAY);
        dateTime.minutes = calendar.get(Calendar.MINUTE);
        return dateTime;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static String[] orEmpty(String[] values) {
        return values == null ? new String[0] : values;
    }
}
