/*
 * Fills a sectioned room list for the lighting view from DengguangBean rows whose item type picks
 * the layout: 0 header, 1 section title, 2 room. Header and section rows carry a String in
 * getText, room rows carry an AppRoomVo, and the casts in the bind helpers depend on that pairing.
 * The attach overrides pass type 1 to FullSpanUtil so section rows span the whole width when the
 * list uses a grid.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.categoryservice.bean.DengguangBean;
import com.midenix.smartlifelibrary.vo.AppRoomVo;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public class DengguangAdapter extends BaseMultiItemQuickAdapter<DengguangBean, BaseViewHolder> {
    private Context mContext;


    public DengguangAdapter(Context context, List<DengguangBean> data) {
        super(data);
        mContext = context;
        // These type codes must match what DengguangBean.getItemType returns; any other code has
        // no layout and falls through convert with nothing bound.
        addItemType(0, R.layout.dengguan_header);
        addItemType(1, R.layout.dengguan_section);
        addItemType(2, R.layout.dengguan_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DengguangBean item) {
        switch (item.getItemType()) {
            case 0:
                header(helper, item);
                break;
            case 1:
                scction(helper, item);
                break;
            case 2:
                item(helper, item);
                break;
        }
    }

    /**
     * Room rows show name, image and a used/total count; getText must be an AppRoomVo here or the
     * cast throws.
     */
    private void item(BaseViewHolder helper, DengguangBean item) {
        final AppRoomVo appRoomVo = (AppRoomVo) item.getText();
        helper.setText(R.id.id_text, appRoomVo.appRoom.getUseingName());
        TApplication.getInstance().getAvatarUrl(mContext, (ImageView) helper.getView(R.id.id_header_img), appRoomVo.appRoom.getImageUrl(), appRoomVo.appRoom.getPlaceholderImage());
        TextView id_text_index = helper.getView(R.id.id_text_index);
        // The count reads as usedNum + "/" + allNum, e.g. "2/5"; it is written even when it will
        // be hidden below.
        id_text_index.setText(appRoomVo.usedNum + "/" + appRoomVo.allNum);
        // Without a total the count is hidden; with a total it is shown, and disabled when nothing
        // is used, e.g. "0/5" is shown disabled and "2/5" enabled.
        if (!TextUtils.isEmpty(appRoomVo.allNum)) {
            id_text_index.setVisibility(View.VISIBLE);
            if ("0".equals(appRoomVo.usedNum)) {
                id_text_index.setEnabled(false);
            } else {
                id_text_index.setEnabled(true);
            }

        } else {
            id_text_index.setVisibility(View.GONE);
        }
    }


    private void scction(BaseViewHolder helper, DengguangBean item) {
        helper.setText(R.id.id_text, (String) item.getText());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Header rows only set their title text; the cast requires getText to be a String for type 0.
     */
    private void header(BaseViewHolder helper, DengguangBean item) {
        helper.setText(R.id.id_text, (String) item.getText());


    }


    /**
     * Both attach hooks are needed: this one sets up full-span sizing for grid layouts, the next
     * one for views attached later in staggered layouts.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }
}
