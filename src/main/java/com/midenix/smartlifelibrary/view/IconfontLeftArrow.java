/*
 * The back-arrow glyph of a title bar, drawn with the app's icon font.
 */
package com.midenix.smartlifelibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.midenix.smartlifelibrary.R;

public class IconfontLeftArrow extends IconfontNormal {
    public IconfontLeftArrow(Context context) {
        super(context);
        init();
    }

    public IconfontLeftArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconfontLeftArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the super constructor has set the icon font; it fills in the back glyph only when
     * the layout gave no text, so android:text in XML takes precedence.
     */
    private void init() {
        if (getText() == null || getText().length() == 0) {
            setText(R.string.icon_fanhui);
        }
    }
}
