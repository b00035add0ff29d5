/*
 * A TextView that draws its text (an icon glyph) with the app's icon font from the assets; without
 * the font it keeps the default typeface.
 */
package com.midenix.smartlifelibrary.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class IconfontNormal extends AppCompatTextView {
    public IconfontNormal(Context context) {
        super(context);
        init(context);
    }

    public IconfontNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconfontNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/iconfont-bak.ttf"));
        } catch (Exception e) {
            // no icon font in the assets
        }
    }
}
