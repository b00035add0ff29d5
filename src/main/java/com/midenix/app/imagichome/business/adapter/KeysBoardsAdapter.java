/*
 * Shows one device's remote-control keys as grid cells of equal height, each with an optional icon
 * glyph and subtitle. A long press on a cell reveals its edit bar with delete, edit and finish
 * buttons. Delete asks for confirmation, removes the key through MGRCService and posts a
 * SaveKeyBus event. Edit opens EditKeysActivity with the key attached. The edit bar's visibility
 * is the only per-cell state, and every bind resets it.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alertdialog.AlertView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.EditKeysActivity;
import com.midenix.app.imagichome.eventbusBean.SaveKeyBus;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//遥控器 编辑对应的按钮
public class KeysBoardsAdapter extends BaseQuickAdapter<AppRCKey, BaseViewHolder> {

    /**
     * Created once per adapter and shared by the delete action of every cell.
     */
    MGRCService mgrcService = new MGRCService();
    AppDevice appDevice;
    int itemHeight;
    LinearLayout.LayoutParams layoutParams;

    public KeysBoardsAdapter(AppDevice device,List<AppRCKey> appRCKeys, int width) {
        super(R.layout.item_keysborad, appRCKeys);
        this.appDevice = device;
        // The height is a third of the width after four 6dp gaps are taken off. For example, a
        // width of 1080px at 3px per dp gives (1080 - 72) / 3 = 336px.
        itemHeight = (width - ScreenUtils.dp2px(6) * 4) / 3;//item的高度
        // One params object is built here and applied to every cell, so all cells get the same
        // fixed height.
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppRCKey item) {
        RelativeLayout edit_layout = helper.getView(R.id.edit_layout);
        // Hidden on each bind because a recycled view may still show the edit bar that a long
        // press opened for another key.
        edit_layout.setVisibility(View.GONE);

        IconfontRemoteNormal tv_title = helper.getView(R.id.tv_title);
        TextView tv_desc = helper.getView(R.id.tv_desc);

        if (!TextUtils.isEmpty(item.getIconName())) {
            tv_title.setVisibility(View.VISIBLE);
            // The icon name is looked up in the application's remote-control icon map, and the
            // resulting glyph is shown in the icon-font view.
            tv_title.setText(TApplication.getInstance().getRCIconMap().get(item.getIconName()));
        } else {
            tv_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(item.getSubTitle());
        } else {
            tv_desc.setVisibility(View.GONE);
        }

        helper.itemView.setLayoutParams(layoutParams);

        // The button listeners are attached inside the long-click handler, so the buttons act only
        // after the edit bar has been opened for this item.
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            public boolean onLongClick(View v) {
                edit_layout.setVisibility(View.VISIBLE);

                IconfontNormal rc_delete = helper.getView(R.id.rc_delete);
                IconfontNormal rc_edit = helper.getView(R.id.rc_edit);
                IconfontNormal rc_editfinish = helper.getView(R.id.rc_editfinish);
//删除遥控按钮
                rc_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        new AlertView(mContext.getResources().getString(R.string.alert_alarm),
                                mContext.getResources().getString(R.string.cant_resume_delete_scene),
                                mContext.getResources().getString(R.string.alert_cancel),
                                null,
                                new String[]{mContext.getResources().getString(R.string.alert_delete)},
                                mContext, AlertView.Style.Alert, new com.alertdialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Any position other than -1 goes ahead with the delete. The
                                // dialog offers a single delete button beside cancel.
                                if (position != -1) {
                                    edit_layout.setVisibility(View.GONE);
                                    mgrcService.deleteAppRCKey(item.getKeyId());
                                    // Posted after the delete so that subscribers learn the key
                                    // set has changed. The adapter reads nothing back from the
                                    // string.
                                    EventBus.getDefault().post(new SaveKeyBus("sucess"));
                                }
                            }
                        }).show();
                    }
                });
                //编辑 启动编辑的activity
                rc_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edit_layout.setVisibility(View.GONE);
                        // The whole key is passed as an intent extra, so AppRCKey must be
                        // Serializable or Parcelable for this call to compile.
                        mContext.startActivity(new Intent(mContext, EditKeysActivity.class).putExtra(AppConstant.APPRCKEY, item));
                    }
                });

                rc_editfinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edit_layout.setVisibility(View.GONE);
                    }
                });

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

}
