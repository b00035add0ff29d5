// Stand-in for the project's renamed copy of RecyclerView-StickyDecoration (com.stickyDecoration; no
// artifact under this package): a group title bar above the first row of each group, the current
// group's bar stuck at the top (pushed up by the next), and a divider between rows of a group.
package com.stickyDecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StickyDecoration extends RecyclerView.ItemDecoration {
    private final GroupListener groupListener;
    private int groupBackground = Color.parseColor("#48BDFF");
    private int groupHeight = 120;
    private int divideColor = Color.parseColor("#CCCCCC");
    private int divideHeight = 0;
    private int groupTextColor = Color.WHITE;
    private int groupTextSize = 50;
    private int textSideMargin = 10;
    private boolean alignLeft = true;
    private final Paint paint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    public static class Builder {
        private final StickyDecoration decoration;

        private Builder(GroupListener listener) {
            decoration = new StickyDecoration(listener);
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            decoration.groupBackground = color;
            return this;
        }

        public Builder setGroupHeight(int height) {
            decoration.groupHeight = height;
            return this;
        }

        public Builder setDivideColor(int color) {
            decoration.divideColor = color;
            return this;
        }

        public Builder setDivideHeight(int height) {
            decoration.divideHeight = height;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            decoration.groupTextColor = color;
            return this;
        }

        public Builder setGroupTextSize(int size) {
            decoration.groupTextSize = size;
            return this;
        }

        public Builder setTextSideMargin(int margin) {
            decoration.textSideMargin = margin;
            return this;
        }

        public Builder isAlignLeft(boolean alignLeft) {
            decoration.alignLeft = alignLeft;
            return this;
        }

        public StickyDecoration build() {
            return decoration;
        }
    }

    private String group(int position) {
        return position < 0 ? null : groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String name = group(position);
        if (name == null) {
            return false;
        }
        return position == 0 || !name.equals(group(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isFirstInGroup(position)) {
            outRect.top = groupHeight;
        } else if (group(position) != null) {
            outRect.top = divideHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        textPaint.setTextSize(groupTextSize);
        textPaint.setColor(groupTextColor);
        String previous = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = group(position);
            if (name == null) {
                continue;
            }
            if (i == 0 || !name.equals(previous)) {
                int bottom = Math.max(groupHeight, child.getTop());
                if (i == 0 || isFirstInGroup(position)) {
                    // stick: the first visible group's bar stays at the top until the next group's
                    // first row pushes it up
                    if (i == 0) {
                        String next = group(position + 1);
                        if (next != null && !next.equals(name) && child.getBottom() < groupHeight) {
                            bottom = child.getBottom();
                        }
                    }
                    paint.setColor(groupBackground);
                    c.drawRect(left, bottom - groupHeight, right, bottom, paint);
                    Paint.FontMetrics fm = textPaint.getFontMetrics();
                    float baseline = bottom - (groupHeight - (fm.bottom - fm.top)) / 2f - fm.bottom;
                    float x = alignLeft ? left + textSideMargin : right - textSideMargin - textPaint.measureText(name);
                    c.drawText(name, x, baseline, textPaint);
                }
            } else if (divideHeight > 0) {
                paint.setColor(divideColor);
                c.drawRect(left, child.getTop() - divideHeight, right, child.getTop(), paint);
            }
            previous = name;
        }
    }
}
