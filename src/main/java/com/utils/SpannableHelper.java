/*
 * A text whose occurrences of a part can be coloured; it is itself the CharSequence to show.
 */
package com.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableHelper extends SpannableStringBuilder {

    public SpannableHelper(CharSequence text) {
        super(text == null ? "" : text);
    }

    /**
     * Colours every occurrence of part; returns this.
     */
    public SpannableHelper partTextViewColor(String part, int color) {
        if (part == null || part.length() == 0) {
            return this;
        }
        String text = toString();
        for (int start = text.indexOf(part); start >= 0; start = text.indexOf(part, start + part.length())) {
            setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
