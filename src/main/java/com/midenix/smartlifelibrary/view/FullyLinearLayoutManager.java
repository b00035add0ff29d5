/*
 * A LinearLayoutManager for a list inside a ScrollView: it measures every row so the list takes
 * its full height.
 */
package com.midenix.smartlifelibrary.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // The width is taken from the spec's size whatever its mode.
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = 0;
        // Every adapter item is built and measured, not only the visible ones, so the cost grows
        // with the item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view;
            try {
                view = recycler.getViewForPosition(i);
            } catch (IndexOutOfBoundsException e) {
                // Measuring stops at the first position the recycler cannot supply.
                break;
            }
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            // An UNSPECIFIED height lets each row take its natural height.
            int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            // Adds the row height and its vertical margins; item decoration offsets are not
            // counted.
            height += view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
            // The measured view goes back to the pool so layout can reuse it.
            recycler.recycleView(view);
        }
        // An EXACTLY height overrides the sum. For example, exact 500 with padding 10 + 10 gives
        // 480, then 500 again after padding is added back. Otherwise three rows of 100 with that
        // padding measure 320, and AT_MOST limits are not applied.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }
}
