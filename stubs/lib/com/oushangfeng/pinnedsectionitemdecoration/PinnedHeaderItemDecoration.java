// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration, not served
// here): keeps the last row of the header view type above the first visible row pinned at the top
// (pushed up by the next header), and optionally draws a divider drawable under every row.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final boolean enableDivider;
    private final int dividerId;
    private final boolean disableHeaderClick;
    private Drawable divider;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private int pinnedBottom;
    private boolean touchListenerAdded;

    private PinnedHeaderItemDecoration(Builder builder) {
        this.headerType = builder.headerType;
        this.enableDivider = builder.enableDivider;
        this.dividerId = builder.dividerId;
        this.disableHeaderClick = builder.disableHeaderClick;
    }

    public static class Builder {
        private final int headerType;
        private boolean enableDivider;
        private int dividerId;
        private boolean disableHeaderClick;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        /** true: a touch on the pinned header is eaten and does not reach the row under it */
        public Builder disableHeaderClick(boolean disableHeaderClick) {
            this.disableHeaderClick = disableHeaderClick;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null && enableDivider && dividerId != 0) {
            divider = ContextCompat.getDrawable(parent.getContext(), dividerId);
        }
        return divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        outRect.set(0, 0, 0, d != null ? d.getIntrinsicHeight() : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        if (d == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            d.setBounds(child.getLeft(), top, child.getRight(), top + d.getIntrinsicHeight());
            d.draw(c);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (disableHeaderClick && !touchListenerAdded) {
            touchListenerAdded = true;
            parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    return pinnedPosition != RecyclerView.NO_POSITION && e.getY() < pinnedBottom;
                }
            });
        }
        if (adapter == null || parent.getChildCount() == 0) {
            pinnedPosition = RecyclerView.NO_POSITION;
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int header = RecyclerView.NO_POSITION;
        for (int p = Math.min(first, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == headerType) {
                header = p;
                break;
            }
        }
        if (header == RecyclerView.NO_POSITION) {
            pinnedPosition = RecyclerView.NO_POSITION;
            return;
        }
        if (pinnedHolder == null || pinnedPosition != header) {
            pinnedHolder = adapter.createViewHolder(parent, headerType);
            adapter.bindViewHolder(pinnedHolder, header);
            pinnedPosition = header;
            View view = pinnedHolder.itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        View view = pinnedHolder.itemView;
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == headerType) {
                if (child.getTop() < view.getHeight()) {
                    offset = child.getTop() - view.getHeight();
                }
                break;
            }
        }
        pinnedBottom = parent.getPaddingTop() + offset + view.getHeight();
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        view.draw(c);
        c.restore();
    }
}
