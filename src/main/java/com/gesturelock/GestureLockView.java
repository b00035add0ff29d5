/*
 * The pattern view of the gesture lock: a 3 x 3 grid of points joined by one finger
 * stroke. When the finger lifts, the listener gets the points in the order they were joined as a
 * code of digits 1 to 9 (left to right, top to bottom). The stroke stays drawn in the colour
 * setUpDiyColor gives (right or wrong) for a moment, then the grid clears for the next try.
 */
package com.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends View {
    /**
     * Idle points are grey, the stroke is blue while drawing, and green or red after
     * setUpDiyColor.
     */
    private static final int NORMAL_COLOR = Color.parseColor("#CCCCCC");
    private static final int DRAWING_COLOR = Color.parseColor("#3DAEFF");
    private static final int RIGHT_COLOR = Color.parseColor("#4EBB7F");
    private static final int WRONG_COLOR = Color.parseColor("#F25B5B");
    /**
     * The finished stroke stays on screen for 1000 ms before clear runs.
     */
    private static final long CLEAR_DELAY = 1000;

    public interface OnGestureFinishListener {
        /**
         * The view itself always passes true; the listener judges the key and reports back through
         * setUpDiyColor.
         */
        void OnGestureFinish(boolean success, String key);
    }

    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indices 0 to 8 in the order they were joined, without duplicates.
     */
    private final List<Integer> selected = new ArrayList<>();
    private OnGestureFinishListener onGestureFinishListener;
    private int strokeColor = DRAWING_COLOR;
    /**
     * True from lift until clear; it stops new points and hides the line to the finger.
     */
    private boolean finished;
    private float fingerX;
    private float fingerY;

    /**
     * Resets to the idle state; it is posted after a lift and also run at once on a new touch.
     */
    private final Runnable clear = new Runnable() {
        @Override
        public void run() {
            selected.clear();
            finished = false;
            strokeColor = DRAWING_COLOR;
            invalidate();
        }
    };

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnGestureFinishListener(OnGestureFinishListener listener) {
        this.onGestureFinishListener = listener;
    }

    /** Colours the stroke just drawn: true right, false wrong. */
    public void setUpDiyColor(boolean ok) {
        // Colours both lines and filled points until the next clear resets them to the drawing
        // colour.
        strokeColor = ok ? RIGHT_COLOR : WRONG_COLOR;
        invalidate();
    }

    private float cell() {
        // Uses the smaller padded side so the grid is square; for 900 x 1200 with no padding a
        // cell is 300, and the grid is anchored top-left.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int index) {
        // With a cell of 300, index 4 is column 1, row 1, centred at (450, 450).
        return getPaddingLeft() + cell() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return getPaddingTop() + cell() * (index / 3 + 0.5f);
    }

    /** The point under (x, y), or -1. */
    private int pointAt(float x, float y) {
        // The hit radius is a third of a cell, 100 for a cell of 300; hit circles never overlap
        // because centres are a full cell apart.
        float radius = cell() / 3;
        for (int i = 0; i < 9; i++) {
            if (Math.hypot(x - centerX(i), y - centerY(i)) <= radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() / 3;
        linePaint.setColor(strokeColor);
        // With a radius of 100 the line is 25 wide and point outlines are 12.5.
        linePaint.setStrokeWidth(radius / 4);
        for (int i = 1; i < selected.size(); i++) {
            int a = selected.get(i - 1);
            int b = selected.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), linePaint);
        }
        // While drawing, a line follows from the last point to the finger.
        if (!finished && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = selected.contains(i);
            pointPaint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            pointPaint.setStrokeWidth(radius / 8);
            pointPaint.setColor(on ? strokeColor : NORMAL_COLOR);
            // Selected points are filled at half the radius; the others are outlined at the full
            // radius.
            canvas.drawCircle(centerX(i), centerY(i), on ? radius / 2 : radius, pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling the pending clear and running it now wipes an earlier result at once,
                // so finished is false for this stroke.
                removeCallbacks(clear);
                clear.run();
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (finished) {
                    return true;
                }
                int point = pointAt(fingerX, fingerY);
                // A point joins only when the finger enters its circle; revisiting a point adds
                // nothing.
                if (point >= 0 && !selected.contains(point)) {
                    selected.add(point);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A lift with no points does nothing and calls no listener.
                if (finished || selected.isEmpty()) {
                    return true;
                }
                finished = true;
                StringBuilder key = new StringBuilder();
                for (int index : selected) {
                    // Digits are index + 1, so joining [0, 1, 2, 4] gives "1235".
                    key.append(index + 1);
                }
                invalidate();
                if (onGestureFinishListener != null) {
                    onGestureFinishListener.OnGestureFinish(true, key.toString());
                }
                // Scheduled after the listener, so colours set in the callback show for the full
                // delay.
                postDelayed(clear, CLEAR_DELAY);
                return true;
            default:
                // Other actions, such as a cancel, go to the default handling.
                return super.onTouchEvent(event);
        }
    }
}
