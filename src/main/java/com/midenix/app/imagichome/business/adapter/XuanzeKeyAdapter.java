/*
 * Shows favorite groups by name in a checkable list and records each row's on/off state in a
 * position-keyed map that the owning screen reads through getSelections. Every click toggles that
 * row at once and then redraws the whole list, so the checkmarks always come from the map rather
 * than from view state.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.vo.AppRCFavoriteVo;

import java.util.HashMap;
import java.util.List;

/**
 * 选择收藏分组列表
 */

public class XuanzeKeyAdapter extends BaseQuickAdapter<AppRCFavoriteVo, BaseViewHolder> {


    /**
     * An absent key means unchecked; this class only ever adds or flips entries, never removes
     * them.
     */
    private HashMap<Integer, Boolean> selections = new HashMap<>();

    public XuanzeKeyAdapter(Context mContext, List<AppRCFavoriteVo> keyVoList) {
        super(R.layout.xuanzelouceng_item, keyVoList);
        this.mContext = mContext;
    }

    public HashMap<Integer, Boolean> getSelections() {
        return selections;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppRCFavoriteVo item) {
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.id_text, item.appRCFavoriteGroup.getGroupName());

        if (selections.containsKey(position) && selections.get(position)) {
            helper.setVisible(R.id.id_icon_right, true);
        } else {
            helper.setVisible(R.id.id_icon_right, false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click on row 0 stores {0=true}, the next flips it to false, and a
                // third sets it back to true.
                if (!selections.containsKey(position)) {
                    selections.put(position, true);
                } else {
                    if (selections.get(position)) {
                        selections.put(position, false);
                    } else {
                        selections.put(position, true);
                    }
                }

                // A full refresh is used so convert re-reads the map for the clicked row.
                notifyDataSetChanged();
            }
        });
    }
}
