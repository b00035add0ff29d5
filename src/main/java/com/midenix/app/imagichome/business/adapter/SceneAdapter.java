/*
 * Shows a list of scene icons, where each string item is drawn directly as an icon-font glyph in
 * the cell.
 */
package com.midenix.app.imagichome.business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import java.util.List;

public class SceneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SceneAdapter(List<String> data) {
        super(R.layout.item_sence, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String iconName) {
        IconfontNormal id_icon_m = helper.getView(R.id.id_icon_m);
        // The string is used as the glyph itself and is not looked up in any icon map.
        id_icon_m.setText(iconName);
    }
}
