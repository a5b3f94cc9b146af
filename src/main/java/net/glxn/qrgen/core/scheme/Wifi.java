/*
 * Builds the WIFI: network text as KEY:value; entries: S for the SSID, T for the authentication
 * type, P for the password, then H.
 */
package net.glxn.qrgen.core.scheme;

public class Wifi extends Schema {

    private String authentication;
    private String ssid;
    private String psk;
    private boolean hidden = false;

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String type) {
        this.authentication = type;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPsk() {
        return psk;
    }

    public void setPsk(String password) {
        this.psk = password;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String generateString() {
        StringBuilder wifiString = new StringBuilder();
        wifiString.append("WIFI:");
        // The SSID and the password are escaped, while the authentication type is written as
        // given, such as "WPA" or "nopass".
        if (getSsid() != null) {
            wifiString.append("S").append(":").append(escape(getSsid())).append(";");
        }
        if (getAuthentication() != null) {
            wifiString.append("T").append(":").append(getAuthentication()).append(";");
        }
        // A null password drops the P entry, as for an open network:
        // "WIFI:S:My\;Net;T:nopass;H:false;".
        if (getPsk() != null) {
            wifiString.append("P").append(":").append(escape(getPsk())).append(";");
        }
        // The H entry is always present and closes the text.
        wifiString.append("H").append(":").append(isHidden()).append(";");
        return wifiString.toString();
    }

    @Override
    public String toString() {
        return generateString();
    }

    // Backslash-escapes characters that have a special meaning in the WIFI: format.
    public static String escape(final String value) {
        // The backslash is replaced first, since doing it later would double the backslashes just
        // added for the other characters: "My;Net" becomes "My\;Net" and "a,b" becomes "a\,b". A
        // null value throws, which generateString avoids by checking each field first.
        return value.replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;").replace(".", "\\.").replace("\"", "\\\"").replace("'", "\\'");
    }
}
