/*
 * Binds each RCVo's rcValue as the text of an icon-font view, so the value is drawn as a device
 * icon glyph.
 */
package com.midenix.app.imagichome.business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.RCVo;

import java.util.List;

public class DeviceIconAdapter extends BaseQuickAdapter<RCVo, BaseViewHolder> {

    public DeviceIconAdapter(List<RCVo> data) {
        super(R.layout.item_deviceicon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RCVo item) {
        IconfontNormal tv_icon = helper.getView(R.id.tv_icon);
        tv_icon.setText(item.rcValue);
    }


}
