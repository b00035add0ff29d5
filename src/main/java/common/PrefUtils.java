/*
 * Reads and writes the door-opening SDK's settings in one private preference file, which each call
 * looks up again through the given context. A missing flag reads as false and a missing string as
 * the caller's default, while writes use commit, which blocks until stored and returns whether it
 * succeeded.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the BLE/NFC door-opening SDK (is_nfc_unlock, is_ble_unlock, nfc_code, ble_code).
 */
public class PrefUtils {
    private static final String NAME = "ble_nfc_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean setBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public static boolean setString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }
}
