// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served here): the touch
// listener's item-click callback (the code keeps it only as a field type).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener {
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
