/*
 * Holds a web address parsed as java.net.URL and gives it back as text.
 */
package net.glxn.qrgen.core.scheme;

import java.net.MalformedURLException;
import java.net.URL;

public class Url extends Schema {
    private URL a;

    public String getUrl() {
        // Returns null when no URL was set or the last one failed to parse; generateString and
        // toString then return null too.
        return (a != null ? a.toString() : null);
    }

    // An invalid URL leaves the value empty.
    public void setUrl(String url) {
        try {
            // Text without a protocol, such as "example com", fails here.
            this.a = new URL(url);
        } catch (MalformedURLException e) {
            this.a = null;
        }
    }

    public String generateString() {
        return getUrl();
    }

    @Override
    public String toString() {
        return generateString();
    }

}
