/*
 * Shows a list of ClockTwotuple entries in two row types that share one layout and differ only in
 * how the right-hand check icon is decided. Type 0 rows show the icon only when their adapter
 * position equals selectIndex, which setSelectIndex changes before redrawing every row. Type 1
 * rows show it from the tuple's own selected flag and ignore selectIndex. Both attach hooks pass
 * type 100 to FullSpanUtil.
 */
package com.midenix.app.imagichome.business.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.categoryservice.bean.TianjianaozhongMoshiBean;
import com.midenix.app.sdk.bo.ClockTwotuple;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class TianjianaozhongMoshiAdapter extends BaseMultiItemQuickAdapter<TianjianaozhongMoshiBean, BaseViewHolder> {
    /**
     * -1 means no type 0 row is selected. The value is compared with adapter positions, not with
     * indexes among type 0 rows.
     */
    int selectIndex = -1;


    public TianjianaozhongMoshiAdapter(List<TianjianaozhongMoshiBean> data) {
        super(data);
        addItemType(0, R.layout.tianjianaozhong_moshi_item);
        addItemType(1, R.layout.tianjianaozhong_moshi_item);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Every row is redrawn, so the row that held the old selection loses its check icon as well.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, final TianjianaozhongMoshiBean bean) {
        switch (bean.getItemType()) {
            case 0:
                moshi(helper, bean);

                break;
            case 1:
                section(helper, bean);
                break;

        }

    }

    private void setSelectView(BaseViewHolder helper) {
        // With selectIndex 2, only the row bound at position 2 shows the icon; a row bound while
        // it has no position (-1) would match only when nothing is selected.
        if (selectIndex == helper.getAdapterPosition()) {
            helper.setVisible(R.id.id_icon_right, true);
        } else {
            helper.setVisible(R.id.id_icon_right, false);
        }
    }

    //段落
    private void section(BaseViewHolder helper, final TianjianaozhongMoshiBean bean) {
        ClockTwotuple value = bean.getClockTwotuple();
        helper.setText(R.id.id_text, value.getKey());
        // Section rows take their check state from the tuple alone, so setSelectIndex never
        // changes them.
        helper.setVisible(R.id.id_icon_right, value.isSelected());
    }

    //模式
    private void moshi(BaseViewHolder helper, final TianjianaozhongMoshiBean bean) {
        ClockTwotuple value = bean.getClockTwotuple();
        helper.setText(R.id.id_text, value.getKey());

        setSelectView(helper);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Both hooks must pass the same item type so the span handling agrees when the view is
        // attached and when each row is attached.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 100);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 100);
    }
}
