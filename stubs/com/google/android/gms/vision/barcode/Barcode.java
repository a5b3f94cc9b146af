/*
 * Stand-in for Google's Mobile Vision library (com.google.android.gms.vision.barcode.Barcode),
 * written from the app's callers: ScanFragment, ResultActions, BarcodeHelper, the show fragments
 * and both history adapters read these public fields, and some assign them.
 */
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int ALL_FORMATS = 0;

    public static final int CONTACT_INFO = 1;
    public static final int EMAIL = 2;
    public static final int ISBN = 3;
    public static final int PHONE = 4;
    public static final int PRODUCT = 5;
    public static final int SMS = 6;
    public static final int TEXT = 7;
    public static final int URL = 8;
    public static final int WIFI = 9;
    public static final int GEO = 10;
    public static final int CALENDAR_EVENT = 11;

    public int format;
    public String rawValue;
    public String displayValue;
    public int valueFormat;
    public Email email;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public UrlBookmark url;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;

    public static class Address {
        public int type;
        public String[] addressLines;
    }

    /**
     * month is 1-based (January is 1), hours 0-23.
     */
    public static class CalendarDateTime {
        /**
         * Unlike the library's CalendarDateTime, this one has no seconds, isUtc or rawValue
         * fields.
         */
        public int year;
        public int month;
        public int day;
        public int hours;
        public int minutes;
    }

    public static class CalendarEvent {
        public String summary;
        public String description;
        public String location;
        public CalendarDateTime start;
        public CalendarDateTime end;
    }

    /**
     * phones, emails, urls and addresses are never null; they are empty when the code has none.
     */
    public static class ContactInfo {
        public PersonName name;
        public String organization;
        public String title;
        public Phone[] phones;
        public Email[] emails;
        public String[] urls;
        public Address[] addresses;
    }

    public static class Email {
        public static final int UNKNOWN = 0;

        public int type;
        public String address;
        public String subject;
        public String body;
    }

    public static class GeoPoint {
        public double lat;
        public double lng;
    }

    public static class PersonName {
        public String formattedName;
    }

    public static class Phone {
        public static final int UNKNOWN = 0;
        public static final int WORK = 1;
        public static final int HOME = 2;
        public static final int FAX = 3;
        public static final int MOBILE = 4;

        public int type;
        public String number;
    }

    public static class Sms {
        public String message;
        public String phoneNumber;

        public Sms(String message, String phoneNumber) {
            this.message = message;
            this.phoneNumber = phoneNumber;
        }
    }

    public static class UrlBookmark {
        public String title;
        public String url;

        public UrlBookmark(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    public static class WiFi {
        public static final int OPEN = 1;
        public static final int WPA = 2;
        public static final int WEP = 3;

        public String ssid;
        public String password;
        public int encryptionType;
    }
}
