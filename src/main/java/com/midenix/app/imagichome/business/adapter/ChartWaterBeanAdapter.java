/*
 * Binds each ChartWaterBean to the same item_biao row layout that ChartBeanAdapter uses. The desc
 * and label values go into the two text views, and the item's color string paints the line view.
 */
package com.midenix.app.imagichome.business.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.vo.ChartWaterBean;

import java.util.List;

public class ChartWaterBeanAdapter extends BaseQuickAdapter<ChartWaterBean, BaseViewHolder> {
    public ChartWaterBeanAdapter(List<ChartWaterBean> data) {
        super(R.layout.item_biao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartWaterBean item) {
        helper.setText(R.id.id_yongdianliang, item.desc);
        helper.setText(R.id.id_jihaodianbiao, item.label);
        // A color string that Color.parseColor cannot read throws IllegalArgumentException here,
        // so every item needs a valid color value.
        helper.getView(R.id.line).setBackgroundColor(Color.parseColor(item.color));
    }
}
