/*
 * Binds each ChartBean to an item_biao row. The desc and label values go into the two text views,
 * and the line view is painted with the item's color string.
 */
package com.midenix.app.imagichome.business.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.vo.ChartBean;

import java.util.List;

public class ChartBeanAdapter extends BaseQuickAdapter<ChartBean, BaseViewHolder> {
    public ChartBeanAdapter(List<ChartBean> data) {
        super(R.layout.item_biao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartBean item) {
        helper.setText(R.id.id_yongdianliang, item.desc);
        helper.setText(R.id.id_jihaodianbiao, item.label);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, for
        // example one that is not in a form such as #RRGGBB, so a bad color stops this row from
        // binding.
        helper.getView(R.id.line).setBackgroundColor(Color.parseColor(item.color));
    }
}
