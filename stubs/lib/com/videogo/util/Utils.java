/*
 * Stand-in for the Ezviz open SDK's com.videogo.util.Utils: a toast helper and the OSD time text.
 */
package com.videogo.util;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static String OSD2Time(Calendar osdTime) {
        if (osdTime == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(osdTime.getTime());
    }
}
