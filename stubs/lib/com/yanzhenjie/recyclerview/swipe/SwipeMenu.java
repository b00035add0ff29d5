// Stand-in for SwipeRecyclerView 1.0.x (com.yanzhenjie.recyclerview.swipe; Central serves only 1.1.4, built
// on the support library and without this API) on androidx RecyclerView: the items of one side's menu.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
