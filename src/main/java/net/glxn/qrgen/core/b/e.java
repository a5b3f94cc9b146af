package net.glxn.qrgen.core.b;

public class e extends b {

    private String b;
    private String c;
    private String e;
    private String d;
    private String f;
    private String h;
    private String g;
    private String a;

    public e a(String name) {
        this.a = name;
        return this;
    }

    public e b(String organization) {
        this.b = organization;
        return this;
    }

    public e c(String phone) {
        this.d = phone;
        return this;
    }

    public e d(String title) {
        this.c = title;
        return this;
    }

    public e e(String email) {
        this.e = email;
        return this;
    }

    public e f(String address) {
        this.f = address;
        return this;
    }

    public e g(String url) {
        this.g = url;
        return this;
    }

    public String a() {
        StringBuilder builder = new StringBuilder();
        builder.append("BEGIN:VCARD");
        builder.append("\n");
        builder.append("VERSION:3.0");
        builder.append("\n");
        if (a != null) {
            builder.append("N");
            builder.append(":");
            builder.append(a);
        }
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
        builder.append("\n");
        builder.append("END:VCARD");
        return builder.toString();
    }

    @Override
    public String toString() {
        return a();
    }
}
