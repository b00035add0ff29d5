/*
 * Screen sizes and dp conversion; a null context uses the system resources.
 */
package com.midenix.smartlifelibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {
    /**
     * A null context falls back to the system resources, whose metrics describe the device
     * display.
     */
    private static Resources res(Context context) {
        return context == null ? Resources.getSystem() : context.getResources();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0, so 2 px.
        return (int) (dp * res(context).getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = res(context).getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = res(context).getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusHeight(Context context) {
        Resources r = res(context);
        // Looks up the framework dimension by name; it returns 0 when the resource is not found.
        int id = r.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? r.getDimensionPixelSize(id) : 0;
    }
}
