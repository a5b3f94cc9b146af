package net.glxn.qrgen.core.b;

import java.net.MalformedURLException;
import java.net.URL;

public class d extends b {
    private URL a;

    public String a() {
        return (a != null ? a.toString() : null);
    }

    // An invalid URL leaves the value empty.
    public void a(String url) {
        try {
            this.a = new URL(url);
        } catch (MalformedURLException e) {
            this.a = null;
        }
    }

    public String b() {
        return a();
    }

    @Override
    public String toString() {
        return b();
    }

}
