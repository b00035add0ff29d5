// Stand-in for the JPush client SDK (cn.jpush.android.api, not served here): a plain push service that
// keeps its registration id, alias and badge number in the app's SharedPreferences file "jpush".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains("registration_id")) {
            p.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static void setDebugMode(boolean debug) {
    }

    /** The id given on init; empty before. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    public static void setBadgeNumber(Context context, int num) {
        prefs(context).edit().putInt("badge", num).apply();
    }
}
