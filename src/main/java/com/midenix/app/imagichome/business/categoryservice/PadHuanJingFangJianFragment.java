/*
 * Shows the sensor readings of one room, which is passed in at creation. newInstance stores the
 * AppRoom in the arguments, and onCreate reads it back. onViewCreated asks MGSensorService for
 * that room's sensors and binds them with the same row layout and binding rules as the all-rooms
 * pane. While the fragment is resumed, sensor-buffer changes query the room again and refill the
 * list in place.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Context;
import android.graphics.Rect;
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
import com.midenix.app.sdk.bo.SensorItemBo;
import com.midenix.app.sdk.bo.SensorRoomServiceBo;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGSensorService;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.utils.IconMapUtil;

import java.util.ArrayList;
import java.util.List;

public class PadHuanJingFangJianFragment extends BaseFragment {

    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    private static final String ARG_PARAM1 = "param1";

    private AppRoom appRoom;

    public PadHuanJingFangJianFragment() {
    }

    /**
     * The room travels as a Serializable argument, so the fragment can get it back from its
     * arguments in onCreate.
     */
    public static PadHuanJingFangJianFragment newInstance(AppRoom appRoom) {
        PadHuanJingFangJianFragment fragment = new PadHuanJingFangJianFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, appRoom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // appRoom stays null if the fragment was created without arguments.
            appRoom = (AppRoom) getArguments().getSerializable(ARG_PARAM1);
        }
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
        // The room's sensors are fetched here. The field is then replaced by the list the service
        // returns, and that is the list later refreshes refill.
        SensorRoomServiceBo sensorRoomServiceBo = mgSensorService.getRoomSensor(appRoom);
        sensorItemBoList = sensorRoomServiceBo.getSensorItemBos();
        initRecyclerView(sensorItemBoList);
    }

    private List<SensorItemBo> sensorItemBoList = new ArrayList<>();
    RecyclerView recyclerView;
    BaseQuickAdapter<SensorItemBo, BaseViewHolder> baseQuickAdapter;
    private void initRecyclerView(final List<SensorItemBo> sensorItemBoList){
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a fixed top offset of 20 pixels above every row. The value is in raw pixels, not
        // dp.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = 8;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 20;
            }
        });
        // Rows are bound in the same way as in the all-rooms pane: icon, name, value and unit, an
        // optional status label, tint and advice.
        baseQuickAdapter = new BaseQuickAdapter<SensorItemBo, BaseViewHolder>(R.layout.huanjing_canshu_item, sensorItemBoList) {
            @Override
            protected void convert(BaseViewHolder helper, SensorItemBo sensorItemBo) {
                helper.setText(R.id.id_wendu_icon_m, (CharSequence) IconMapUtil.getIconMap().get(sensorItemBo.getIconName()));
                helper.setText(R.id.id_wendu_m, sensorItemBo.getSensorName());
                helper.setText(R.id.wendu_shidu_value, "" + sensorItemBo.getValue());
                helper.setText(R.id.wendu_shidu_symbol,sensorItemBo.getUnit());
                if(sensorItemBo.getStatusName() != null){
                    TextView tv = (TextView) helper.getView(R.id.id_tianqi_qingkuang);
                    tv.setVisibility(View.VISIBLE);
                    helper.setText(R.id.id_tianqi_qingkuang, sensorItemBo.getStatusName());
                } else {
                    TextView tv = (TextView) helper.getView(R.id.id_tianqi_qingkuang);
                    // INVISIBLE keeps the status label's space, so row height stays the same.
                    tv.setVisibility(View.INVISIBLE);
                }
                if(sensorItemBo.getColor() != null){
                    DrawableUtil.changeDrawableColor(mContext, (TextView) helper.getView(R.id.id_tianqi_qingkuang), sensorItemBo.getColor());
                }
                if(sensorItemBo.getAdvice() != null){
                    helper.setText(R.id.id_wendu_desc, sensorItemBo.getAdvice());
                } else {
                    helper.setText(R.id.id_wendu_desc, "");
                }
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume, so updates stop while the fragment is paused.
        mgSensorService.unregisterListener();
    }

    /**
     * 业务服务
     */
    MGSensorService mgSensorService = new MGSensorService();

    @Override
    public void onResume() {
        super.onResume();
        // Only sensor-buffer changes pass the filter. Each one triggers a refresh that is posted
        // to the UI thread.
        mgSensorService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Queries the room again, because the service returns a fresh snapshot
                        // rather than changing the shown list.
                        SensorRoomServiceBo sensorRoomServiceBo = mgSensorService.getRoomSensor(appRoom);
                        // Refills the list that the adapter holds, so notifyDataSetChanged shows
                        // the new readings.
                        sensorItemBoList.clear();
                        sensorItemBoList.addAll(sensorRoomServiceBo.getSensorItemBos());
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
