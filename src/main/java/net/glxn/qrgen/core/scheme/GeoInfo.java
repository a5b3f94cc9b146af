/*
 * Builds the text of a geo: URI from coordinate parts given as strings.
 */
package net.glxn.qrgen.core.scheme;

import java.util.ArrayList;
import java.util.List;

public class GeoInfo extends Schema {

    private List<String> points = new ArrayList<>();

    public void setPoints(List<String> parts) {
        this.points = parts;
    }

    // Joins the parts with commas behind the "geo:" scheme.
    public String generateString() {
        StringBuilder geoParts = new StringBuilder();
        // A null list gives just "geo:", and so does an empty one.
        if (points != null) {
            int count = points.size();
            for (int i = 0; i < count; i++) {
                geoParts.append(points.get(i));
                // No comma follows the last part: ["1.5", "-2.25"] gives "geo:1.5,-2.25". Parts
                // are used as given, with no checks.
                if (i < (count - 1)) {
                    geoParts.append(",");
                }
            }
        }
        return "geo:" + geoParts.toString();
    }

    @Override
    public String toString() {
        return generateString();
    }
}
