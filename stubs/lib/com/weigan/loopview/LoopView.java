// Stand-in for LoopView (com.weigan.loopview, not served here): a vertical wheel of text items; a
// vertical drag turns it by whole rows and the middle row is the selected one.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selectedItem;
    private float downY;
    private int downItem;
    private OnItemSelectedListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(size);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(size);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        if (selectedItem >= this.items.size()) {
            selectedItem = 0;
        }
        invalidate();
    }

    /** The row selected at first (ignored when out of range). */
    public void setInitPosition(int initPosition) {
        if (initPosition >= 0 && initPosition < items.size()) {
            selectedItem = initPosition;
            invalidate();
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (textPaint.getTextSize() * 2 * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = -VISIBLE_ROWS / 2; i <= VISIBLE_ROWS / 2; i++) {
            int index = selectedItem + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = getHeight() / 2f + i * row + textPaint.getTextSize() / 3;
            canvas.drawText(items.get(index), getWidth() / 2f, y, i == 0 ? centerPaint : textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = selectedItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int moved = Math.round((downY - event.getY()) / rowHeight());
                // The index is clamped to the first and last rows, so the wheel stops at its ends.
                // LoopView instead wraps round by default. The stub also has no fling, so the
                // selection changes only while the finger moves.
                selectedItem = Math.max(0, Math.min(items.size() - 1, downItem + moved));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onItemSelected(selectedItem);
                }
                return true;
            default:
                return false;
        }
    }
}
