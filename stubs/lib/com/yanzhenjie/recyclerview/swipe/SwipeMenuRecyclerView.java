// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe; Central serves only 1.1.4, built
// on the support library and without this API) on androidx RecyclerView: the list that gives its SwipeMenuAdapter the menu creator and click listener, and drags rows
// on long press.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private OnItemMoveListener mOnItemMoveListener;
    private OnItemStateChangedListener mOnItemStateChangedListener;
    private boolean longPressDragEnabled;
    private ItemTouchHelper itemTouchHelper;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.mSwipeMenuCreator = swipeMenuCreator;
        giveMenus(getAdapter());
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.mSwipeMenuItemClickListener = listener;
        giveMenus(getAdapter());
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        this.mOnItemMoveListener = listener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        this.mOnItemStateChangedListener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
        if (itemTouchHelper == null) {
            itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                    // Every layout manager other than a grid drags only up and down, even a
                    // horizontal LinearLayoutManager, whose rows the library drags left and right.
                    int dragFlags = getLayoutManager() instanceof GridLayoutManager
                            ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                            : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    return makeMovementFlags(dragFlags, 0);
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return longPressDragEnabled;
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    // Swiping rows away is always off here, so onSwiped and onItemDismiss never
                    // run; in the library, setItemViewSwipeEnabled turns it on.
                    return false;
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
                    return mOnItemMoveListener != null
                            && mOnItemMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
                }

                @Override
                public void onSwiped(ViewHolder viewHolder, int direction) {
                    if (mOnItemMoveListener != null) {
                        mOnItemMoveListener.onItemDismiss(viewHolder.getAdapterPosition());
                    }
                }

                @Override
                public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                    super.onSelectedChanged(viewHolder, actionState);
                    if (mOnItemStateChangedListener != null) {
                        mOnItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
                    }
                }
            });
            itemTouchHelper.attachToRecyclerView(this);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        giveMenus(adapter);
        super.setAdapter(adapter);
    }

    private void giveMenus(Adapter adapter) {
        if (adapter instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter<?>) adapter).mSwipeMenuCreator = mSwipeMenuCreator;
            ((SwipeMenuAdapter<?>) adapter).mSwipeMenuItemClickListener = mSwipeMenuItemClickListener;
        }
    }
}
