/*
 * Reads the saved language code from the default shared preferences, falling back to the device
 * locale's language, such as "en", when nothing was saved.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    public static String getSavedLanguage(Context context) {
        return readSavedLanguage(context, Locale.getDefault().getLanguage());
    }

    private static String readSavedLanguage(Context context, String defaultLanguage) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", defaultLanguage);
    }
}
