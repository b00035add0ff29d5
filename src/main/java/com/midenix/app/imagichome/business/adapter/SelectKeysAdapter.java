/*
 * Lists remote-control action mappings to choose from, binding only each mapping's name into the
 * title view of a selectkeys_item row.
 */
package com.midenix.app.imagichome.business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.staticbean.RCActionMaper;

import java.util.List;

public class SelectKeysAdapter extends BaseQuickAdapter<RCActionMaper, BaseViewHolder> {

    public SelectKeysAdapter(List<RCActionMaper> data) {
        super(R.layout.selectkeys_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RCActionMaper item) {
        helper.setText(R.id.tv_title, item.getName());
    }
}
