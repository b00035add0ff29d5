/*
 * Drawable helpers: a drawable (or mipmap) id from its resource name, and recolouring a view's
 * background drawable with a "#RRGGBB" colour.
 */
package com.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class DrawableUtil {

    public static int getDrawableIdFromString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }

    public static void changeDrawableColor(Context context, View view, String colorHex) {
        Drawable background = view.getBackground();
        if (background == null || colorHex == null) {
            return;
        }
        int color = Color.parseColor(colorHex);
        background = background.mutate();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else {
            background.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        view.setBackground(background);
    }
}
