/*
 * A SeekBar turned upright: setRotationAngle(270) puts the minimum at the bottom, 90 at the top.
 */
package com.midenix.smartlifelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * 270 puts the minimum at the bottom; any value other than 90 draws the same way.
     */
    private int rotationAngle = 270;
    /**
     * Kept here because onTouchEvent calls the start and stop callbacks itself.
     */
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        // Also handed to the base class so that it still delivers onProgressChanged.
        super.setOnSeekBarChangeListener(l);
    }

    public void setRotationAngle(int angle) {
        rotationAngle = angle;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped before the base class sees them, so the bar lays out its
        // track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is measured with the specs swapped, then the result is swapped back. For
        // example, a base size of 400 x 40 becomes a view 40 wide and 400 tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (rotationAngle == 90) {
            // Rotating clockwise moves the drawing left of the view, so the translate by the width
            // brings it back on screen with the minimum at the top.
            canvas.rotate(90);
            canvas.translate(0, -getWidth());
        } else {
            // Rotating counter-clockwise, then shifting by the height, puts the minimum at the
            // bottom.
            canvas.rotate(-90);
            canvas.translate(-getHeight(), 0);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            // With no break, DOWN falls into the MOVE/UP code, so the first touch also sets the
            // progress.
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float y = event.getY();
                // Progress comes from the touch height. For example, at 270 with height 400, y 100
                // and max 100, the ratio is 1 - 0.25 = 0.75, which gives 75.
                float ratio = rotationAngle == 90 ? y / getHeight() : 1 - y / getHeight();
                // Clamping keeps a drag above or below the view at max or 0.
                int progress = Math.max(0, Math.min(getMax(), Math.round(getMax() * ratio)));
                setProgress(progress);
                // Calls onSizeChanged again, with the swap, so the base bar lays out its drawables
                // for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Returns true for every action while enabled, so the bar takes all touches and the base
        // touch handling never runs.
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Progress set from code gets the same re-layout as progress set by touch.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
