/*
 * Shows a one-time snapshot of one room's sensors. The room comes from a FangjianBean in the
 * "data" extra, MGSensorService.getRoomSensor is called once in onCreate, and its items fill the
 * rows. No listener is registered, so the values stay as they were read when the screen opened.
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
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianBean;
import com.midenix.app.sdk.bo.SensorItemBo;
import com.midenix.app.sdk.bo.SensorRoomServiceBo;
import com.midenix.app.sdk.business.MGSensorService;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class HuanjingcanshuActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FangjianBean fangjian;
    /**
     * Starts empty and stays empty when the room has no sensor data, in which case the list shows
     * no rows.
     */
    private List<SensorItemBo> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huanjingcanshu);
        ButterKnife.bind(this);
        fangjian = (FangjianBean) getIntent().getSerializableExtra("data");
        setMyTitle(fangjian.getRoom().getAppRoom().getUseingName());

        SensorRoomServiceBo roomSensor = new MGSensorService().getRoomSensor(fangjian.getRoom().getAppRoom());
        // A null result leaves the empty list in place instead of reading items from null.
        if (roomSensor != null) {
            data = roomSensor.getSensorItemBos();
        }

        initRecyclerView(data);

    }

    private void initRecyclerView(final List<SensorItemBo> data) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = 8;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20-pixel gap above each row.
                outRect.top = 20;
            }
        });

        // Kept local: nothing refreshes this adapter after it is attached.
        BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<SensorItemBo, BaseViewHolder>(R.layout.huanjing_canshu_item, data) {
            @Override
            protected void convert(BaseViewHolder helper, SensorItemBo item) {

                helper.setText(R.id.id_wendu_icon_m, (CharSequence) IconMapUtil.getIconMap().get(item.getIconName()));
                helper.setText(R.id.id_wendu_m, item.getSensorName());
                helper.setText(R.id.wendu_shidu_value, item.getValue() + "");
                helper.setText(R.id.wendu_shidu_symbol, item.getUnit());

                // Visibility is set in both branches because recycled rows may still show an
                // earlier item's status.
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
}
