/*
 * Fills each item_buttonicon row from one RCVo by putting the item's rcValue as text into the
 * row's IconfontRemoteNormal view.
 */
package com.midenix.app.imagichome.business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import com.midenix.smartlifelibrary.vo.RCVo;

import java.util.List;

public class ButtonIconAdapter extends BaseQuickAdapter<RCVo, BaseViewHolder> {
    public ButtonIconAdapter(List<RCVo> data) {
        super(R.layout.item_buttonicon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCVo item) {
        // The view is looked up by id on every bind, and its text is overwritten each time, so a
        // recycled row never keeps the previous value.
        IconfontRemoteNormal iconfontRemoteNormal = helper.getView(R.id.tv_icon);
        iconfontRemoteNormal.setText(item.rcValue);
    }


}
