package com.melvivia.qrbarcodescanner.actions;

public class StringJoiner {

    /**
     * Joins the parts with the separator between them; null parts are left out.
     */
    public static String join(String[] parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part == null) continue;
            if (builder.length() > 0) builder.append(separator);
            builder.append(part);
        }
        return builder.toString();
    }
}
