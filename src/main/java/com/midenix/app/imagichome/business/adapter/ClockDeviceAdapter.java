/*
 * Lists clock targets, each of which is either a device or a scene. Each row shows the category
 * name followed by the target's name. A check icon appears on the row that matches the selection
 * passed to the constructor. Devices are matched by uid and scenes by sid, so a device row never
 * matches a selected scene, and a scene row never matches a selected device.
 */
package com.midenix.app.imagichome.business.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.vo.ClockFloorVo;

import java.util.List;

public class ClockDeviceAdapter extends BaseQuickAdapter<ClockFloorVo, BaseViewHolder> {

    private ClockFloorVo selectClockFloorVo;

    public ClockDeviceAdapter(List<ClockFloorVo> data, ClockFloorVo clockFloorVo) {
        super(R.layout.tianjianaozhong_moshi_item, data);
        this.selectClockFloorVo = clockFloorVo;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockFloorVo item) {
        String name = null;
        if (!EmptyUtil.isEmpty(item.clockObjectPickerBo.getAppDevice())) {
            // With no selection, or with a selection that holds no device, every device row hides
            // its icon. The final else is still needed because recycled holders keep their last
            // visibility.
            if (EmptyUtil.isEmpty(selectClockFloorVo) || EmptyUtil.isEmpty(selectClockFloorVo.clockObjectPickerBo.getAppDevice())) {
                helper.getView(R.id.id_icon_right).setVisibility(View.GONE);
            } else if (selectClockFloorVo.clockObjectPickerBo.getAppDevice().getUid().equals(item.clockObjectPickerBo.getAppDevice().getUid())) {
                helper.getView(R.id.id_icon_right).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.id_icon_right).setVisibility(View.GONE);
            }
            // The two names are joined with no separator: a catergrayName of "A" and a device name
            // of "B" give "AB".
            name = item.catergrayName + item.clockObjectPickerBo.getAppDevice().getUseingName();
        }
        // When an item has both a device and a scene, this block runs second, so the scene decides
        // both the icon and the name.
        if (!EmptyUtil.isEmpty(item.clockObjectPickerBo.getAppScene())) {
            if (EmptyUtil.isEmpty(selectClockFloorVo) || EmptyUtil.isEmpty(selectClockFloorVo.clockObjectPickerBo.getAppScene())) {
                helper.getView(R.id.id_icon_right).setVisibility(View.GONE);
            } else if (selectClockFloorVo.clockObjectPickerBo.getAppScene().getSid().equals(item.clockObjectPickerBo.getAppScene().getSid())) {
                helper.getView(R.id.id_icon_right).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.id_icon_right).setVisibility(View.GONE);
            }
            name = item.catergrayName + item.clockObjectPickerBo.getAppScene().getUseingName();
        }
        // name stays null when the item has neither a device nor a scene.
        helper.setText(R.id.id_text, name);
    }
}
