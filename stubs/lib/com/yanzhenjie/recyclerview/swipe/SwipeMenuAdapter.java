// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe; Central serves only 1.1.4, built
// on the support library and without this API) on androidx RecyclerView: an adapter whose rows are wrapped in a SwipeMenuLayout when the list has a menu creator.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    SwipeMenuCreator mSwipeMenuCreator;
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (mSwipeMenuCreator == null) {
            return onCompatCreateViewHolder(contentView, viewType);
        }
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        // Only the right menu is used: items the creator puts in leftMenu are dropped. The library
        // also shows a left-hand menu when the row is swiped to the right.
        List<SwipeMenuItem> items = rightMenu.getMenuItems();
        if (items.isEmpty()) {
            return onCompatCreateViewHolder(contentView, viewType);
        }
        final SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(contentView);
        LinearLayout menuView = new LinearLayout(parent.getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            final int menuPosition = i;
            View itemView = items.get(i).createView(parent.getContext());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSwipeMenuItemClickListener != null && layout.getParent() instanceof RecyclerView) {
                        int adapterPosition = ((RecyclerView) layout.getParent()).getChildAdapterPosition(layout);
                        mSwipeMenuItemClickListener.onItemClick(layout, adapterPosition, menuPosition, SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            });
            menuView.addView(itemView);
        }
        layout.addView(menuView, new SwipeMenuLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return onCompatCreateViewHolder(layout, viewType);
    }
}
