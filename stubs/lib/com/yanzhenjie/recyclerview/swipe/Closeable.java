// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe; Central serves only 1.1.4, built
// on the support library and without this API) on androidx RecyclerView: a row whose swipe menu can be closed.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
