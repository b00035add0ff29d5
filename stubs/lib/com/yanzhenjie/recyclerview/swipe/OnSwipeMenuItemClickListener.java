// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe; Central serves only 1.1.4, built
// on the support library and without this API) on androidx RecyclerView: a click on a swipe menu item.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /** @param direction {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}: the menus are on the right */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
