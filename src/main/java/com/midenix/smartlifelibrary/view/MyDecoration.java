/*
 * A 1px divider between list rows: HORIZONTAL (0) draws a horizontal line under each row of a
 * vertical list, VERTICAL a vertical line right of each column.
 */
package com.midenix.smartlifelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();
    /**
     * The divider is 1 raw pixel thick on every density.
     */
    private final int size = 1;

    public MyDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Light grey, fully opaque.
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView.HORIZONTAL is 0, so 0 reserves 1 px under each row; any other value
        // reserves 1 px to the right of each item.
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached are drawn, so off-screen rows cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.HORIZONTAL) {
                // Fills the 1 px reserved below the child, across the parent's width inside its
                // padding.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size, paint);
            } else {
                // Fills the 1 px reserved to the right of the child, down the parent's height
                // inside its padding.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
