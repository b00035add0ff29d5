/*
 * Shows every sensor of every room in one scrolling list, with sticky headers naming each floor
 * and room. AppAllServiceData.getRoomHavingSensors supplies a flat list of AppSensorDeviceVo, each
 * carrying its floor, its room and a SensorItemBo. The adapter and the header decoration both read
 * that same list object. While the screen is resumed, a sensor listener is registered; each
 * sensor-buffer change refills the list in place and redraws the rows.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.bo.SensorItemBo;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGSensorService;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.vo.AppSensorDeviceVo;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;
import com.utils.DrawableUtil;

import java.util.List;

public class HuanjingAllActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shared by the adapter and the decoration. Refreshes must clear and refill this object rather
     * than replace it, or both would keep showing the old list.
     */
    List<AppSensorDeviceVo> appSensorDeviceVoList;
    /**
     * A single service instance, so onPause unregisters the same listener that onResume
     * registered.
     */
    MGSensorService mgSensorService = new MGSensorService();
    private BaseQuickAdapter baseQuickAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanjingcanshu);
        ButterKnife.bind(this);
        setMyTitle(R.string.left_menu_room);

        appSensorDeviceVoList = AppAllServiceData.getRoomHavingSensors();
        initRecyclerView(appSensorDeviceVoList);
        initStickyDecoration(appSensorDeviceVoList);

    }

    private void initRecyclerView(final List<AppSensorDeviceVo> data) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        baseQuickAdapter = new BaseQuickAdapter<AppSensorDeviceVo, BaseViewHolder>(R.layout.huanjing_canshu_item, data) {
            @Override
            protected void convert(BaseViewHolder helper, AppSensorDeviceVo item) {
                SensorItemBo sensorItemBo = item.sensorItemBo;
                // The icon label's text is the icon-font glyph looked up by the sensor's icon
                // name.
                helper.setText(R.id.id_wendu_icon_m, (CharSequence) IconMapUtil.getIconMap().get(sensorItemBo.getIconName()));
                helper.setText(R.id.id_wendu_m, sensorItemBo.getSensorName());
                // Concatenating with "" turns the value into text for setText.
                helper.setText(R.id.wendu_shidu_value, sensorItemBo.getValue() + "");
                helper.setText(R.id.wendu_shidu_symbol, sensorItemBo.getUnit());

                // Both branches set visibility because rows are recycled: a row that showed a
                // status must hide it when bound to an item without one. INVISIBLE keeps the
                // label's space, so every row keeps the same layout.
                if (sensorItemBo.getStatusName() != null) {
                    helper.getView(R.id.id_tianqi_qingkuang).setVisibility(View.VISIBLE);
                    helper.setText(R.id.id_tianqi_qingkuang, sensorItemBo.getStatusName());
                } else {
                    helper.getView(R.id.id_tianqi_qingkuang).setVisibility(View.INVISIBLE);
                }
                if (sensorItemBo.getColor() != null) {
                    // The status label's drawable is tinted only when the item provides a color.
                    DrawableUtil.changeDrawableColor(mContext, helper.getView(R.id.id_tianqi_qingkuang), sensorItemBo.getColor());
                }
                if (sensorItemBo.getAdvice() != null) {
                    helper.setText(R.id.id_wendu_desc, sensorItemBo.getAdvice());
                } else {
                    helper.setText(R.id.id_wendu_desc, "");
                }


            }
        };

        recyclerView.setAdapter(baseQuickAdapter);
    }

    private void initStickyDecoration(final List<AppSensorDeviceVo> deviceWithRcList) {
        //悬浮索引装饰
        final StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        if (deviceWithRcList.size() > position) {
                            // Consecutive items with the same string share one header. Floor "1F"
                            // with room "Kitchen" gives "1F Kitchen", and a change in either part
                            // starts a new group.
                            return (deviceWithRcList.get(position).appFloor.getUseingName() + " " + deviceWithRcList.get(position).appRoom.getUseingName());
                        }
                        // Positions past the end of the list get null instead of an index error.
                        return null;
                    }
                })
                .setGroupBackground(mContext.getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.bg_color))
                .setDivideHeight(ScreenUtils.dp2px(mContext, 7))
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))//组名文字颜色
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))//组名文字大小
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))//item内容左边距
                .isAlignLeft(true)//是否item内容居左
                .build();
        // The decoration draws 40dp headers and 7dp dividers in the background color, with group
        // text 10dp from the left edge; all sizes are converted to pixels with dp2px.
        recyclerView.addItemDecoration(decoration);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while the screen is not in the foreground; it pairs with the registration
        // in onResume.
        mgSensorService.unregisterListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mgSensorService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // Refilling the list and calling notifyDataSetChanged touch the adapter, so both
                // run on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appSensorDeviceVoList.clear();
                        appSensorDeviceVoList.addAll(AppAllServiceData.getRoomHavingSensors());
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                // Only sensor-buffer changes pass the filter, so updates from other devices do not
                // rebuild the list.
                if (bufferType == BufferType.SENSORBUFFER) {
                    return true;
                }
                return false;
            }
        });
    }
}
