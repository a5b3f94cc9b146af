/*
 * Builds vCard 3.0 text from optional values set through chained setters. Each setter stores its
 * value in a one-letter field and returns this. generateString writes the BEGIN and VERSION lines,
 * then one PROPERTY:value line for each non-null field, then END:VCARD.
 */
package net.glxn.qrgen.core.scheme;

public class VCard extends Schema {

    private String b;
    private String c;
    private String e;
    private String d;
    private String f;
    private String h;
    private String g;
    private String a;

    public VCard setName(String name) {
        this.a = name;
        return this;
    }

    public VCard setCompany(String organization) {
        this.b = organization;
        return this;
    }

    public VCard setPhoneNumber(String phone) {
        this.d = phone;
        return this;
    }

    public VCard setTitle(String title) {
        this.c = title;
        return this;
    }

    public VCard setEmail(String email) {
        this.e = email;
        return this;
    }

    public VCard setAddress(String address) {
        this.f = address;
        return this;
    }

    public VCard setWebsite(String url) {
        this.g = url;
        return this;
    }

    public String generateString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BEGIN:VCARD");
        builder.append("\n");
        builder.append("VERSION:3.0");
        builder.append("\n");
        // The name line is appended straight after the newline of VERSION, while every later
        // property adds its own leading newline, so the lines stay separated.
        if (a != null) {
            // The name goes out as one value: setName("Ann Lee") with setPhoneNumber("555") gives
            // "BEGIN:VCARD\nVERSION:3.0\nN:Ann Lee\nTEL:555\nEND:VCARD".
            builder.append("N");
            builder.append(":");
            builder.append(a);
        }
        // Properties are written in the order ORG, TITLE, TEL, URL, EMAIL, ADR, NOTE, whatever the
        // order of the setter calls; values are not escaped, so a newline inside one starts a new
        // line.
        if (b != null) {
            builder.append("\n");
            builder.append("ORG");
            builder.append(":");
            builder.append(b);
        }
        if (c != null) {
            builder.append("\n");
            builder.append("TITLE");
            builder.append(":");
            builder.append(c);
        }
        if (d != null) {
            builder.append("\n");
            builder.append("TEL");
            builder.append(":");
            builder.append(d);
        }
        if (g != null) {
            builder.append("\n");
            builder.append("URL");
            builder.append(":");
            builder.append(g);
        }
        if (e != null) {
            builder.append("\n");
            builder.append("EMAIL");
            builder.append(":");
            builder.append(e);
        }
        if (f != null) {
            builder.append("\n");
            builder.append("ADR");
            builder.append(":");
            builder.append(f);
        }
        if (h != null) {
            builder.append("\n");
            builder.append("NOTE");
            builder.append(":");
            builder.append(h);
        }
        // The closing line is always added.
        builder.append("\n");
        builder.append("END:VCARD");
        return builder.toString();
    }

    @Override
    public String toString() {
        return generateString();
    }
}
