package com.midenix.app.imagichome.business.listener;

import android.view.View;

/**
 * 设置RecycleView的Item的监听事件
 */
public interface MyItemClickListener {
    /**
     * 点击
     * @param view
     * @param position
     */
    void onItemClick(View view , int position);

    /**
     * 刷新
     */
    void onRefresh();

}
