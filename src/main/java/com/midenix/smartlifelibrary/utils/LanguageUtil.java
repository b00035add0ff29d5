/*
 * Switches the locale of the given context's resources (the application's or an activity's).
 */
package com.midenix.smartlifelibrary.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public class LanguageUtil {
    public static void switchLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Also changes the default locale of the whole process, which affects formatting of
        // numbers and dates everywhere.
        Locale.setDefault(locale);
        config.setLocale(locale);
        // Only the resources of this context are updated; views that are already inflated keep
        // their old strings until they are built again.
        resources.updateConfiguration(config, dm);
    }
}
