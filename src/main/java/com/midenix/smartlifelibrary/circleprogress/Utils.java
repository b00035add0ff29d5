/*
 * Converts dimension values to pixels from the given Resources' display metrics: dp uses density,
 * while sp uses scaledDensity so text follows the user's font-size setting.
 */
package com.midenix.smartlifelibrary.circleprogress;

import android.content.res.Resources;

public final class Utils {
    private Utils() {}

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // With density 2.0, 10dp returns 20, since the float product is rounded to the nearest pixel.
        return Math.round(dp * scale);
    }

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
