// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe; Central serves only 1.1.4, built
// on the support library and without this API) on androidx RecyclerView: fills the menus of a row of the given view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
