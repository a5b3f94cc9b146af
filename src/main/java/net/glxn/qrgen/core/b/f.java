package net.glxn.qrgen.core.b;

public class f extends b {

    private String a;
    private String b;
    private String c;
    private boolean d = false;

    public String a() {
        return a;
    }

    public void a(String type) {
        this.a = type;
    }

    public String b() {
        return b;
    }

    public void b(String ssid) {
        this.b = ssid;
    }

    public String c() {
        return c;
    }

    public void c(String password) {
        this.c = password;
    }

    public boolean d() {
        return d;
    }

    public String e() {
        StringBuilder wifiString = new StringBuilder();
        wifiString.append("WIFI:");
        if (b() != null) {
            wifiString.append("S").append(":").append(d(b())).append(";");
        }
        if (a() != null) {
            wifiString.append("T").append(":").append(a()).append(";");
        }
        if (c() != null) {
            wifiString.append("P").append(":").append(d(c())).append(";");
        }
        wifiString.append("H").append(":").append(d()).append(";");
        return wifiString.toString();
    }

    @Override
    public String toString() {
        return e();
    }

    // Backslash-escapes characters that have a special meaning in the WIFI: format.
    public static String d(final String value) {
        return value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace(".", "\\.").replace("\"", "\\\"").replace("'", "\\'");
    }
}
