/*
 * An EditText with a clear mark at its right end, shown while it has focus and text; a tap on the
 * mark empties the field.
 */
package com.midenix.smartlifelibrary.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Uses the platform's clear/cancel icon as the mark.
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so without these
            // intrinsic bounds the mark would have zero size and not appear.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // The mark starts hidden until the field has focus and text.
        setClearVisible(false);
        // Replaces any focus listener set earlier; a listener set later replaces this one, and the
        // mark then no longer follows focus.
        setOnFocusChangeListener((v, hasFocus) -> setClearVisible(hasFocus && length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hasFocus check keeps the mark hidden when text is filled in by code while
                // another field has focus.
                setClearVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot is replaced; any left, top and bottom drawables from the layout are
        // kept.
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the mark is showing, so taps are tested only then.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The tap counts when x falls between the start of the right drawable area and the
            // right padding. For example, width 300, total right padding 60 and padding 10 accept
            // 240 < x < 290.
            if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
                // Emptying the text fires onTextChanged, which hides the mark again.
                setText("");
            }
        }
        // The event still goes to the EditText, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }
}
