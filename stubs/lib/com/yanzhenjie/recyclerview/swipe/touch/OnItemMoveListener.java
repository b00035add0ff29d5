// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe; Central serves only 1.1.4, built
// on the support library and without this API) on androidx RecyclerView: the drag (and swipe-dismiss) callbacks of the list.
package com.yanzhenjie.recyclerview.swipe.touch;

public interface OnItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
