/*
 * Lists AppFloor entries by name and lets the user tick any number of them on and off. The ticks
 * live in the selections map, keyed by each floor's index in the list. getSelections
 * returns that same map, so the caller reads which positions are on directly from the live state.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.userbean.AppFloor;

import java.util.HashMap;
import java.util.List;

//   新建情景中的行为添加，适配器
public class ChuangjianqingjinActionAdapter extends BaseQuickAdapter<AppFloor, BaseViewHolder> {

    //选中的集合
    private HashMap<Integer, Boolean> selections = new HashMap<Integer, Boolean>();

    //选中的集合
    public HashMap<Integer, Boolean> getSelections() {
        return selections;
    }

    public ChuangjianqingjinActionAdapter(Context context, List<AppFloor> data, String headtextcontent, int itemlayoutid) {
        super(itemlayoutid, data);
        this.mContext = context;
        addHeader(headtextcontent);
    }

    private void addHeader(String headtextcontent) {
        View headView = View.inflate(mContext, R.layout.chuangjianqingjin_headview, null);
        TextView xinlvtiaozhenvalue = (TextView) headView.findViewById(R.id.id_header_text);
        xinlvtiaozhenvalue.setText(headtextcontent);
        addHeaderView(headView);
    }

    @Override
    protected void convert(final BaseViewHolder helper, AppFloor item) {
        final int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        helper.setText(R.id.id_text, item.getUseingName());
        // A position that is missing from the map counts as not selected, so the right icon is
        // hidden for it.
        if (selections.containsKey(position) && selections.get(position)) {
            helper.setVisible(R.id.id_icon_right, true);

        } else {
            helper.setVisible(R.id.id_icon_right, false);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the entry: a missing position becomes true, true becomes false, and
                // false becomes true. Entries are never removed, so a position tapped twice stays
                // in the map with the value false.
                if (!selections.containsKey(position)) {
                    selections.put(position, true);
                } else {
                    if (selections.get(position)) {
                        selections.put(position, false);
                    } else {
                        selections.put(position, true);
                    }
                }
                // Every row is rebound because convert is what reads the map and shows or hides
                // the icons.
                ChuangjianqingjinActionAdapter.this.notifyDataSetChanged();
            }
        });

    }


}
