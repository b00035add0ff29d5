// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe; Central serves only 1.1.4, built
// on the support library and without this API) on androidx RecyclerView: a row's drag state changed (ItemTouchHelper's action states).
package com.yanzhenjie.recyclerview.swipe.touch;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemStateChangedListener {
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);
}
