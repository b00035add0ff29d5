/*
 * Shows remote-control templates as swipeable rows: a name, a preview button, and a swipe menu
 * with edit and delete. Edit opens the create/modify screen with the row's rccode. Delete asks
 * MGRCService to remove the template and then asks the listener to refresh. Preview sends fixed
 * rccodes to their own screens, passing the row name as the title, and sends any other code to the
 * phone or pad preview screen, chosen by SDKEnvironment's platform. The adapter keeps its own
 * reference to the list it gives the base adapter, and setStickyData refills that same list in
 * place.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.allrooms.YinYueBofangqiActivity;
import com.midenix.app.imagichome.business.listener.MyItemClickListener;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.CreateOrModifyRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.PadPreviewOrOperateRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.PreviewOrOperateRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CentralAirConditioningActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveHorizontalActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveVerticalActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainHorizontalProgressActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainVerticalProgressActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DimmerRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DoubleColorActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DreamCurtainActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.FloorHeatingActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.NewTrendActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.ToggleDeviceActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.TuneUpDeviceActivity;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.AppRcVo;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

public class StaticRemoteAdapter extends BaseQuickAdapter<AppRcVo, BaseViewHolder> {

    /**
     * This is the same list object passed to super in the constructor, so changes made to it here
     * are what the base adapter draws and what getItemCount counts.
     */
    private List<AppRcVo> equipments;
    MGRCService mgrcService = new MGRCService();
    /**
     * Gets onRefresh after a delete and onItemClick when a row is tapped; the row-tap handler
     * calls it directly, so it must be set before any row can be clicked.
     */
    private MyItemClickListener mOnItemClickListener;

    public StaticRemoteAdapter(List<AppRcVo> datas) {
        super(R.layout.item_staticremotecontrol, datas);
        this.equipments = datas;
    }

    /**
     * A null argument leaves the current rows untouched. Otherwise the rows are cleared and
     * refilled in the same list object, so the base adapter and getItemCount keep sharing it; for
     * example, passing 3 items over 5 old ones leaves a count of 3.
     */
    public void setStickyData(List<AppRcVo> equipments) {
        if (equipments == null) {
            return;
        }
        this.equipments.clear();
        this.equipments.addAll(equipments);
        super.setNewData(this.equipments);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(MyItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts the kept list rather than asking the base adapter, and returns 0 when that list
        // is null.
        return equipments == null ? 0 : equipments.size();
    }

    @Override
    protected void convert(BaseViewHolder holder, final AppRcVo place) {
        holder.setText(R.id.tv_item, place.name);

        //滑动
        final SwipeMenuLayout mSwipeSwitch = holder.getView(R.id.swipe_layout);
        // Swiping, and so the edit and delete menu, is turned off for categoryId 4 or 6 and for
        // rows with no rccode. For example, categoryId 5 with rccode "901" can swipe, and
        // categoryId 4 with the same code cannot.
        if (place.categoryId == 4 || place.categoryId == 6 || place.rccode == null) {
            mSwipeSwitch.setSwipeEnable(false);
        } else {
            mSwipeSwitch.setSwipeEnable(true);
        }
        // The preview button is hidden when rccode is null, because every preview route below
        // either keys on the code or passes it on.
        if (place.rccode == null) {
            holder.getView(R.id.tv_yulan).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_yulan).setVisibility(View.VISIBLE);
        }

        LinearLayout rightView = (LinearLayout) holder.getView(R.id.right_view);

        View bianjia = rightView.findViewById(R.id.bt_bianjia);
        View shanchu = rightView.findViewById(R.id.bt_shanchu);

        bianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before leaving the screen, so the row is not still open on
                // return.
                mSwipeSwitch.smoothCloseMenu();
                mContext.startActivity(new Intent(mContext,
                        CreateOrModifyRemoteControlActivity.class).putExtra(AppConstant.RCCODE, place.rccode));
            }
        });
        shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwipeSwitch.smoothCloseMenu();
                // The delete request is fired and the listener is asked to refresh straight away,
                // without waiting for a result from the service; here the listener is
                // null-checked, unlike in the row-tap handler.
                mgrcService.deleteRCTemplate(place.rccode);
                if (mOnItemClickListener != null) mOnItemClickListener.onRefresh();
            }
        });


        //跳转预览设备界面
        holder.getView(R.id.tv_yulan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed codes are tested in order before the platform fallback. "905" opens
                // the music player with no extras, and the other fixed codes pass the row name as
                // DEVICETITLE. Any other code, such as "123", opens
                // PreviewOrOperateRemoteControlActivity with RCCODE when the platform is "phone",
                // and the pad screen on every other platform value.
                if ("905".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, YinYueBofangqiActivity.class));
                } else if ("904".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, FloorHeatingActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("903".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, NewTrendActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("051-2".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, CurtainDriveHorizontalActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("051-3".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, CurtainDriveVerticalActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("052".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, CurtainVerticalProgressActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("052-1".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, CurtainHorizontalProgressActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("901".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, TuneUpDeviceActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("902".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, DimmerRemoteControlActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("906".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, CentralAirConditioningActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("908".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, ToggleDeviceActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("907".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, DoubleColorActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("909".equals(place.rccode)) {
                    mContext.startActivity(new Intent(mContext, DreamCurtainActivity.class).putExtra(AppConstant.DEVICETITLE, place.name));
                } else if ("phone".equals(SDKEnvironment.getPlatform())) {
                    mContext.startActivity(new Intent(mContext, PreviewOrOperateRemoteControlActivity.class).putExtra(AppConstant.RCCODE, place.rccode));
                } else {
                    mContext.startActivity(new Intent(mContext, PadPreviewOrOperateRemoteControlActivity.class).putExtra(AppConstant.RCCODE, place.rccode));
                }
            }
        });

        mSwipeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so it follows
                // moves since binding; RecyclerView gives NO_POSITION (-1) once the row has been
                // removed.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });

    }
}
