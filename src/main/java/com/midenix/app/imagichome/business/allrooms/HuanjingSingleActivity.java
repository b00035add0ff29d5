/*
 * Shows the sensors of one room, passed as an AppRoom in the "data" extra, and keeps them current
 * while the screen is resumed. In onCreate, MGSensorService.getRoomSensor builds the room's
 * SensorRoomServiceBo, and its item list becomes the adapter's data. While resumed, a listener
 * filtered to the sensor buffer asks the service again on each change. It then copies the new
 * items into that same list before notifying the adapter.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.graphics.Rect;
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
import com.midenix.app.sdk.bo.SensorItemBo;
import com.midenix.app.sdk.bo.SensorRoomServiceBo;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGSensorService;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class HuanjingSingleActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Held as a field so the refresh registered in onResume can notify it.
     */
    BaseQuickAdapter<SensorItemBo, BaseViewHolder> baseQuickAdapter;
    private AppRoom appRoom;
    /**
     * Replaced in onCreate by the list from getRoomSensor. From then on the adapter holds that
     * object, so refreshes clear and refill it instead of reassigning the field.
     */
    private List<SensorItemBo> sensorItemBoList = new ArrayList<>();
    MGSensorService mgSensorService = new MGSensorService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanjingcanshu);
        ButterKnife.bind(this);
        appRoom = (AppRoom) getIntent().getSerializableExtra("data");
        // The room's display name becomes the screen title.
        setMyTitle(appRoom.getUseingName());

        SensorRoomServiceBo roomSensor = mgSensorService.getRoomSensor(appRoom);
        sensorItemBoList = roomSensor.getSensorItemBos();

        initRecyclerView(sensorItemBoList);

    }

    private void initRecyclerView(final List<SensorItemBo> data) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = 8;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 20-pixel gap above it, including the first row.
                outRect.top = 20;
            }
        });

        baseQuickAdapter = new BaseQuickAdapter<SensorItemBo, BaseViewHolder>(R.layout.huanjing_canshu_item, data) {
            @Override
            protected void convert(BaseViewHolder helper, SensorItemBo item) {

                helper.setText(R.id.id_wendu_icon_m, (CharSequence) IconMapUtil.getIconMap().get(item.getIconName()));
                helper.setText(R.id.id_wendu_m, item.getSensorName());
                helper.setText(R.id.wendu_shidu_value, item.getValue() + "");
                helper.setText(R.id.wendu_shidu_symbol, item.getUnit());

                // Visibility is set in both branches because rows are recycled; INVISIBLE keeps
                // the row height stable.
                if (item.getStatusName() != null) {
                    helper.getView(R.id.id_tianqi_qingkuang).setVisibility(View.VISIBLE);
                    helper.setText(R.id.id_tianqi_qingkuang, item.getStatusName());
                } else {
                    helper.getView(R.id.id_tianqi_qingkuang).setVisibility(View.INVISIBLE);
                }
                if (item.getColor() != null) {
                    DrawableUtil.changeDrawableColor(mContext, helper.getView(R.id.id_tianqi_qingkuang), item.getColor());
                }

                if (item.getAdvice() != null) {
                    helper.setText(R.id.id_wendu_desc, item.getAdvice());
                } else {
                    helper.setText(R.id.id_wendu_desc, "");
                }

            }
        };

        recyclerView.setAdapter(baseQuickAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerListener in onResume, so no callbacks reach a paused screen.
        mgSensorService.unregisterListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mgSensorService.registerListener(false,new IMGStatusListener() {
            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The room's sensors are fetched again on each change, then copied into
                        // the list the adapter already holds.
                        SensorRoomServiceBo sensorRoomServiceBo = mgSensorService.getRoomSensor(appRoom);
                        sensorItemBoList.clear();
                        sensorItemBoList.addAll(sensorRoomServiceBo.getSensorItemBos());
                        baseQuickAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                // Only sensor-buffer changes trigger a reload.
                if (bufferType == BufferType.SENSORBUFFER) {
                    return true;
                }
                return false;
            }
        });

    }
}
