/*
 * Turns a phone number into the text of a tel: URI.
 */
package net.glxn.qrgen.core.scheme;

public class Telephone extends Schema {
    private String telephone;

    public void setTelephone(String number) {
        this.telephone = number;
    }

    public String generateString() {
        // The number is added unchanged: "+15551234" gives "tel:+15551234".
        return "tel:" + telephone;
    }

    @Override
    public String toString() {
        return generateString();
    }

}
