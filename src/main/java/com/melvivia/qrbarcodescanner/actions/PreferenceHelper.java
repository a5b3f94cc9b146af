package com.melvivia.qrbarcodescanner.actions;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    /**
     * Editor of the private preferences file with this name.
     */
    public static SharedPreferences.Editor getPrefsEditor(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
    }
}
