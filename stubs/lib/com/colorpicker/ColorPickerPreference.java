// Stand-in for the project's renamed copy of android-ColorPickerPreference (com.colorpicker; no
// artifact under this package): its colour/text conversions.
package com.colorpicker;

import android.graphics.Color;

public class ColorPickerPreference {

    /** "#RRGGBB" in hex. */
    public static String convertToRGB(int color) {
        return String.format("#%02X%02X%02X", Color.red(color), Color.green(color), Color.blue(color));
    }

    /** "#RRGGBB", "#AARRGGBB" (the '#' may be left out); IllegalArgumentException when not a colour. */
    public static int convertToColorInt(String argb) throws IllegalArgumentException {
        if (!argb.startsWith("#")) {
            argb = "#" + argb;
        }
        return Color.parseColor(argb);
    }
}
