package net.glxn.qrgen.core.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends b {

    private List<String> a = new ArrayList<>();

    public void a(List<String> parts) {
        this.a = parts;
    }

    // Joins the parts with commas behind the "geo:" scheme.
    public String a() {
        StringBuilder geoParts = new StringBuilder();
        if (a != null) {
            int count = a.size();
            for (int i = 0; i < count; i++) {
                geoParts.append(a.get(i));
                if (i < (count - 1)) {
                    geoParts.append(",");
                }
            }
        }
        return "geo:" + geoParts.toString();
    }

    @Override
    public String toString() {
        return a();
    }
}
