/*
 * Shows gesture help cards for the remote control. Each card has a title from the data list and a
 * fixed description chosen by its position. The card height comes from the width passed to the
 * constructor.
 */
package com.midenix.app.imagichome.business.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;

import java.util.List;

public class RemoteHelpAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    int itemHeight;
    LinearLayout.LayoutParams layoutParams;

    public RemoteHelpAdapter(List<String> data, int width) {
        super(R.layout.remotehelp_item, data);
        // Each card is half the width minus 30px; a width of 1080 gives 540 - 30 = 510.
        itemHeight = (width / 2) - 30;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.getView(R.id.ll_content).setLayoutParams(layoutParams);
        helper.setText(R.id.tv_title, item);
        // Positions 0 to 4 each have their own gesture text. Any later position keeps whatever
        // description the view already held.
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.tv_desc, mContext.getResources().getString(R.string.slider_gensture));
        } else if (helper.getAdapterPosition() == 1) {
            helper.setText(R.id.tv_desc, mContext.getResources().getString(R.string.paddling_gesture));
        } else if (helper.getAdapterPosition() == 2) {
            helper.setText(R.id.tv_desc, mContext.getResources().getString(R.string.Broken_line_left));
        } else if (helper.getAdapterPosition() == 3) {
            helper.setText(R.id.tv_desc, mContext.getResources().getString(R.string.Broken_line_down));
        } else if (helper.getAdapterPosition() == 4) {
            helper.setText(R.id.tv_desc, mContext.getResources().getString(R.string.tap_ok));
        }
    }
}
