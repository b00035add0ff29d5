/*
 * Lists devices by name with a checkmark per row, keeping selections in a position-keyed map
 * exposed through getSelections. A row click records its position in clickPosition. Devices whose
 * security flag is 1 open the gesture-password screens instead of toggling. All other devices go
 * straight to toSelect. Because toSelect is public and uses the stored clickPosition, any later
 * call toggles the row that was clicked last.
 */
package com.midenix.app.imagichome.business.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.SetGesPwdActivity;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.DeviceRes;

import java.util.HashMap;
import java.util.List;

/**
 * 选择设备列表
 */

public class XuanzeshebeiAdapter extends BaseQuickAdapter<DeviceRes, BaseViewHolder> {


    /**
     * An absent key counts as unselected; entries are only added or flipped, never removed here.
     */
    private HashMap<Integer, Boolean> selections = new HashMap<>();

    int clickPosition;

    AlertDialog alert;

    public XuanzeshebeiAdapter(Context mContext, List<DeviceRes> keyVoList) {
        super(R.layout.xuanzelouceng_item, keyVoList);
        this.mContext = mContext;
    }

    public HashMap<Integer, Boolean> getSelections() {
        return selections;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeviceRes item) {
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.id_text, item.appDevice.getUseingName());

        if (selections.containsKey(position) && selections.get(position)) {
            helper.setVisible(R.id.id_icon_right, true);
        } else {
            helper.setVisible(R.id.id_icon_right, false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before branching so toSelect, whether called now or later, targets this
                // row.
                clickPosition = position;
                // A secure device does not change the map on this click; only the gesture screen
                // is started.
                if(item.appDevice.getIsSecurity() == 1) {
                    getGestureLock();
                }else{
                    toSelect();
                }
            }
        });
    }

    public void toSelect(){
        // With clickPosition 3 and no entry, true is stored; on the next call true becomes false.
        if (!selections.containsKey(clickPosition)) {
            selections.put(clickPosition, true);
        } else {
            if (selections.get(clickPosition)) {
                selections.put(clickPosition, false);
            } else {
                selections.put(clickPosition, true);
            }
        }

        // Redraws every row so the checkmark matches the updated map.
        notifyDataSetChanged();
    }

    private  void getGestureLock(){
        String cipher = SDKSession.getInstance().getUserLocalSetting().getGestureCipher();
        // With no cipher the user goes to set one; otherwise verification opens with 6 under
        // PARAMS1.
        if (TextUtils.isEmpty(cipher)) {
            //当前没有设置手势密码   去设置手势密码
            mContext.startActivity(new Intent(mContext, SetGesPwdActivity.class));
        } else {
            //验证手势密码
            mContext.startActivity(new Intent(mContext, CheckGestureLockActivity.class)
                            .putExtra(AppConstant.PARAMS1,6));
        }

    }

}
