/*
 * Shows a list of scenes with a checkmark per row and keeps a position-to-boolean map of which
 * rows are toggled on, which callers read through getSelections. Each row click stores its
 * position in clickPosition. Ordinary scenes are then toggled at once by toSelect. For scenes
 * whose security flag is 1, the click opens the gesture-password screens instead. toSelect is
 * public and reads clickPosition rather than taking an argument, so it always acts on the row that
 * was clicked last.
 */
package com.midenix.app.imagichome.business.adapter;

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
import com.midenix.smartlifelibrary.vo.SceneRes;

import java.util.HashMap;
import java.util.List;

/**
 * 选择模式界面，选择模式列表
 */

public class XuanZeqingjingAdapter extends BaseQuickAdapter<SceneRes, BaseViewHolder> {


    /**
     * Keyed by adapter position, not by scene; a missing key counts as unselected, and nothing in
     * this class removes entries.
     */
    private HashMap<Integer, Boolean> selections = new HashMap<>();

    int clickPosition;

    public XuanZeqingjingAdapter(Context mContext, List<SceneRes> keyVoList) {
        super(R.layout.xuanzelouceng_item, keyVoList);
        this.mContext = mContext;
    }

    public HashMap<Integer, Boolean> getSelections() {
        return selections;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SceneRes item) {
        // Captured at bind time, so the click listener below acts on the position this view had
        // when it was last bound.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.id_text, item.appScene.getUseingName());

        if (selections.containsKey(position) && selections.get(position)) {
            helper.setVisible(R.id.id_icon_right, true);
        } else {
            helper.setVisible(R.id.id_icon_right, false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPosition = position;
                // A secure scene is not toggled here; this branch only launches the gesture
                // screens and leaves the map unchanged.
                if(item.appScene.getIsSecurity() == 1) {
                    getGestureLock();
                }else{
                    toSelect();
                }
            }
        });
    }

    public void toSelect(){

        // Toggle rule: an absent key becomes true, true becomes false, false becomes true;
        // clicking row 2 twice leaves {2=false}.
        if (!selections.containsKey(clickPosition)) {
            selections.put(clickPosition, true);
        } else {
            if (selections.get(clickPosition)) {
                selections.put(clickPosition, false);
            } else {
                selections.put(clickPosition, true);
            }
        }


        // Rebinds every row so convert redraws each checkmark from the map.
        notifyDataSetChanged();

    }


    //获取手势密码
    private void getGestureLock() {
        String cipher = SDKSession.getInstance().getUserLocalSetting().getGestureCipher();
        // With no stored cipher the user is sent to create one; otherwise the verification screen
        // opens with 7 under PARAMS1.
        if (TextUtils.isEmpty(cipher)) {
            //设置手势
            mContext.startActivity(new Intent(mContext, SetGesPwdActivity.class));
        } else {
            //验证手势
            mContext.startActivity(new Intent(mContext, CheckGestureLockActivity.class)
                    .putExtra(AppConstant.PARAMS1, 7));
        }
    }
}
