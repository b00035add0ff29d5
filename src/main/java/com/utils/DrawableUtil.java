/*
 * Tints a shared background drawable with a hex color string and sets the result as a TextView's
 * background; finds a drawable (or mipmap) id from its resource name.
 */
package com.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.midenix.app.imagichome.R;

/*颜色工具类*/
public class DrawableUtil {
    /**
     * 改变TextView背景Drawable的颜色
     */
    public static void changeDrawableColor(Context mContext, TextView text,String color) {
        // The color is passed without a leading '#'; for example, "FF8800" is parsed as "#FF8800".
        // Text that Color.parseColor cannot read makes it throw IllegalArgumentException.
        int mm = Color.parseColor("#"+color);
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.huanjing_shezhi_yanre_bg);
        // MULTIPLY scales the drawable's colors by the given color channel by channel.
        drawable.setColorFilter(mm, PorterDuff.Mode.MULTIPLY);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        text.setBackground(drawable);
    }

    /**
     * The id of the drawable, else the mipmap, of this app named name (e.g. a room's placeholder
     * picture); 0 when there is none.
     */
    public static int getDrawableIdFromString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }
}
