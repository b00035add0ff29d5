/*
 * Lists rooms with a name, a header image and a checkmark, and toggles each row's selection on
 * click in a position-keyed map read through getSelections. Unlike the scene and device lists, no
 * row is gated behind a gesture password: every click flips the entry and redraws the list.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.smartlifelibrary.vo.RoomRes;

import java.util.HashMap;
import java.util.List;

/**
 * 选择房间列表
 */

public class XuanzefangjianAdapter extends BaseQuickAdapter<RoomRes, BaseViewHolder> {


    private HashMap<Integer, Boolean> selections = new HashMap<>();

    public XuanzefangjianAdapter(Context mContext, List<RoomRes> keyVoList) {
        super(R.layout.xuanzefangjian_item, keyVoList);
        this.mContext = mContext;
    }

    public HashMap<Integer, Boolean> getSelections() {
        return selections;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomRes item) {
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.id_text, item.appRoom.getUseingName());

        // Checkmark visibility follows the map, so rows that were never clicked stay hidden.
        if (selections.containsKey(position) && selections.get(position)) {
            helper.setVisible(R.id.id_icon_right, true);
        } else {
            helper.setVisible(R.id.id_icon_right, false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An absent key becomes true, true becomes false, false becomes true; two clicks
                // on row 1 leave {1=false}.
                if (!selections.containsKey(position)) {
                    selections.put(position, true);
                } else {
                    if (selections.get(position)) {
                        selections.put(position, false);
                    } else {
                        selections.put(position, true);
                    }
                }

                // Full refresh so convert redraws the changed row's checkmark.
                notifyDataSetChanged();
            }
        });


        ImageView sxt_icon = helper.getView(R.id.id_header_img);

        // The room's placeholder resource is passed to getAvatarUrl along with the image URL, for
        // the header view.
        String placeholderImage = item.appRoom.getPlaceholderImage();
        TApplication.getInstance().getAvatarUrl(mContext, sxt_icon, item.appRoom.getImageUrl(), placeholderImage);

    }
}
