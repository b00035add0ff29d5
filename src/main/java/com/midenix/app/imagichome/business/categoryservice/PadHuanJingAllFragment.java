/*
 * Lists every sensor in every room that has sensors, as one scrolling list under sticky headers
 * that group rows by floor and room name. onViewCreated fetches the list from AppAllServiceData
 * once. The same list object feeds both the adapter and the group-name callback, so both always
 * agree on positions. While the fragment is resumed, changes to the sensor buffer refill that list
 * in place and redraw it.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.utils.DrawableUtil;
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

import java.util.List;

public class PadHuanJingAllFragment extends BaseFragment {

    public PadHuanJingAllFragment() {
    }

    /**
     * Takes no arguments, because all of its data comes from AppAllServiceData.
     */
    public static PadHuanJingAllFragment newInstance() {
        PadHuanJingAllFragment fragment = new PadHuanJingAllFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pad_duang_detail, container,false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.fangjian_recyclerview);
        // The list fetched here is kept and later refilled in place, never replaced.
        appSensorDeviceVoList = AppAllServiceData.getRoomHavingSensors();
        initRecyclerView(appSensorDeviceVoList);
        initStickyDecoration(appSensorDeviceVoList);
    }

    List<AppSensorDeviceVo> appSensorDeviceVoList;
    RecyclerView recyclerView;
    private BaseQuickAdapter baseQuickAdapter;
    StickyDecoration currentDecoration;

    private void initRecyclerView(final List<AppSensorDeviceVo> appSensorDeviceVoList){
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row binds one AppSensorDeviceVo through its sensorItemBo.
        baseQuickAdapter = new BaseQuickAdapter<AppSensorDeviceVo, BaseViewHolder>(R.layout.huanjing_canshu_item, appSensorDeviceVoList) {
            @Override
            protected void convert(BaseViewHolder helper, AppSensorDeviceVo appSensorDeviceVo) {
                SensorItemBo sensorItemBo = appSensorDeviceVo.sensorItemBo;
                // The icon text is looked up in IconMapUtil's map by the sensor's icon name.
                helper.setText(R.id.id_wendu_icon_m, (CharSequence) IconMapUtil.getIconMap().get(sensorItemBo.getIconName()));
                helper.setText(R.id.id_wendu_m, sensorItemBo.getSensorName());
                // Concatenation turns the value into a string of any type. A null value shows as
                // "null".
                helper.setText(R.id.wendu_shidu_value, "" + sensorItemBo.getValue());
                helper.setText(R.id.wendu_shidu_symbol,sensorItemBo.getUnit());
                // The status label appears only when a status name exists.
                if(sensorItemBo.getStatusName() != null){
                    TextView tv = (TextView) helper.getView(R.id.id_tianqi_qingkuang);
                    tv.setVisibility(View.VISIBLE);
                    helper.setText(R.id.id_tianqi_qingkuang, sensorItemBo.getStatusName());
                } else {
                    TextView tv = (TextView) helper.getView(R.id.id_tianqi_qingkuang);
                    // INVISIBLE rather than GONE keeps the label's space, so rows keep the same
                    // layout.
                    tv.setVisibility(View.INVISIBLE);
                }
                if(sensorItemBo.getColor() != null){
                    // The label's drawable is tinted only when a colour is given, and otherwise
                    // keeps its existing tint.
                    DrawableUtil.changeDrawableColor(mContext, (TextView) helper.getView(R.id.id_tianqi_qingkuang), sensorItemBo.getColor());
                }
                if(sensorItemBo.getAdvice() != null){
                    // Advice text is written when present, and cleared otherwise.
                    helper.setText(R.id.id_wendu_desc, sensorItemBo.getAdvice());
                } else {
                    helper.setText(R.id.id_wendu_desc, "");
                }
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
    }

    /**
     * Adjacent rows that share a group name form one group under one sticky header.
     */
    private void initStickyDecoration(final List<AppSensorDeviceVo> appSensorDeviceVoList){
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取群组名
                        if (appSensorDeviceVoList.size() > position) {
                            // The group name is "floor room". Two sensors in room R1 on floor F1,
                            // followed by one in R2, give groups "F1 R1" (rows 0 and 1) and "F1
                            // R2" (row 2).
                            return appSensorDeviceVoList.get(position).appFloor.getUseingName()+" "+appSensorDeviceVoList.get(position).appRoom.getUseingName();
                        }
                        // Positions past the end of the list belong to no group.
                        return null;
                    }
                })
                .setGroupBackground(getActivity().getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(getActivity(),40))                            //设置分组高度
                .setDivideColor(getActivity().getResources().getColor(R.color.bg_color))        //设置分割线的颜色
                .setDivideHeight(ScreenUtils.dp2px(getActivity(),7))                            //设置分割线的高度
                .setGroupTextColor(getActivity().getResources().getColor(R.color.danwhite))//设置颜色
                .setGroupTextSize(ScreenUtils.dp2px(getActivity(),15))                          //设置大小
                .setTextSideMargin(ScreenUtils.dp2px(getActivity(),10))                         //设置文字边距
                .isAlignLeft(true) //居左,需要重新设置setTextSideMargin，来调整距离
                .build();

        // Removes any earlier decoration first, so repeated calls do not stack headers.
        if (currentDecoration != null) {
            recyclerView.removeItemDecoration(currentDecoration);
        }
        recyclerView.addItemDecoration(decoration);
        currentDecoration = decoration;
    }

    MGSensorService mgSensorService = new MGSensorService();
    @Override
    public void onPause() {
        super.onPause();
        mgSensorService.unregisterListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only on sensor-buffer changes, because passFilter rejects all other buffer
        // types.
        mgSensorService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling the same list keeps the adapter and the sticky
                        // decoration pointed at current data without rebuilding either.
                        appSensorDeviceVoList.clear();
                        appSensorDeviceVoList.addAll(AppAllServiceData.getRoomHavingSensors());
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                return bufferType == BufferType.SENSORBUFFER;
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
