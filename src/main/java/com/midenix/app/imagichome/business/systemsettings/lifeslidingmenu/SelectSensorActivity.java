/*
 * Lets the user pick sensors from all sensors the role service provides, with the caller's earlier
 * picks pre-checked, and returns the checked sensors when Done is tapped. onCreate loads
 * appSensors, then initSelects marks indices whose uid appears in the caller's list, then the
 * adapter is attached, and then sticky floor-and-room headers are added. The adapter flips entries
 * in the shared selections map on each tap. getSelectIndices maps the true entries back to sensor
 * objects. Because map keys are positions in appSensors, that list has to keep the same size and
 * order while the screen is open.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectSensorActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mGuanxiRecycleview;
    private SensorAdapter sensorAdapter;
    /**
     * Every sensor shown. Its positions are the keys of selections, and the header labels read
     * floor and room from it.
     */
    private List<AppSensor> appSensors;
    MGRoleService roleService = new MGRoleService();
    /**
     * Maps a position to its checked flag. A missing key means never checked; false means a tap
     * unchecked it.
     */
    private HashMap<Integer,Boolean> selections = new HashMap<>();
    private TextView mTvRight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_guan_xi);
        initView();
        mTvTitle.setText(R.string.chuanganqixuanze);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        mTvRight.setText(R.string.title_done);
        initRecyclerView();
        // Must come before initSelects and the adapter, since both index into this list.
        appSensors = roleService.getAppSensors();
        // Sensors chosen earlier by the caller, from the PARAMS1 extra. If the extra is absent, no
        // row starts checked.
        List<AppSensor> appSensorList = (List<AppSensor>) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        initSelects(appSensorList);
        sensorAdapter = new SensorAdapter(mContext,appSensors);
        mGuanxiRecycleview.setAdapter(sensorAdapter);
        initStickyDecoration(appSensors);
    }
    /**
     * Matches sensors by uid. For example, loaded uids [u1, u2, u3] and a caller list [u1, u3]
     * give {0: true, 2: true}. A null or empty list skips matching entirely, and repeated uids
     * collapse into one map entry without effect.
     */
    private void initSelects(List<AppSensor> appDeviceWithRcList) {
        HashMap<String,AppSensor> maps =null;
        if (!EmptyUtil.isEmpty(appDeviceWithRcList)){
            maps = new HashMap<>();
            for (AppSensor appSensor:appDeviceWithRcList) {
                maps.put(appSensor.getUid(),appSensor);
            }
        }
        if (maps!=null){
            for (int i = 0; i < appSensors.size(); i++) {
                if (maps.get(appSensors.get(i).getUid())!=null){
                    selections.put(i,true);
                }
            }
        }
    }

    private void initView() {
        mIvToggle = findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = findViewById(R.id.tv_title);
        mGuanxiRecycleview = findViewById(R.id.guanxi_recycleview);
        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
    }
    /**
     * Adds the row divider and a vertical LinearLayoutManager. This must happen before the adapter
     * is attached for rows to lay out as a vertical list.
     */
    protected void initRecyclerView() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        mGuanxiRecycleview.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mGuanxiRecycleview.setLayoutManager(layoutManager);
    }
    /**
     * Adds a sticky header decoration that labels rows with a per-position group name. Header
     * colors come from resources, and sizes are dp values converted by ScreenUtils.
     */
    private void initStickyDecoration(final List<AppSensor> deviceWithRcList) {
        StickyDecoration decoration = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // Inside the list, the label is floor name, a space, then room name, e.g. "F2
                // Bedroom". Past the end it returns null.
                if (deviceWithRcList.size() > position) {
                    return deviceWithRcList.get(position).getAppFloor().getName() + " " + deviceWithRcList.get(position).getAppRoom().getName();
                }
                return null;
            }
        }).setGroupBackground(mContext.getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line_color))
                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))
                .isAlignLeft(true)
                .build();
        mGuanxiRecycleview.addItemDecoration(decoration);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right:
                getSelectIndices();
                break;
        }
    }
    /**
     * Runs when Done is tapped. If selections is empty (nothing pre-checked or tapped), only a
     * toast appears and the screen stays. Otherwise each index flagged true is turned back into
     * its sensor through appSensors, in HashMap iteration order, and the list is returned under
     * PARAMS5 with RESULT_OK. An all-false map still returns OK with an empty list.
     */
    public void getSelectIndices() {
        Set<Map.Entry<Integer, Boolean>> entries = selections.entrySet();
        if ((entries != null)&&(!entries.isEmpty())) {
            ArrayList<AppSensor> mostSensorDataList = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> entry : entries) {
                if (entry.getValue()) {
                    int key = entry.getKey();
                    AppSensor mostSensorData = appSensors.get(key);
                    mostSensorDataList.add(mostSensorData);
                }
            }
            // The intent serves only as the result carrier for the PARAMS5 extra. The class named
            // on it is not launched here.
            setResult(RESULT_OK,new Intent(mContext,CreateChildUserActivity.class).putExtra(AppConstant.PARAMS5,mostSensorDataList));
            finish();
        } else {
            ToastUtil.showShort(getString(R.string.qingxuanzexuanxiang));
        }
    }
    class SensorAdapter extends BaseQuickAdapter<AppSensor, BaseViewHolder> {
        public SensorAdapter(Context context, List<AppSensor> devices) {
            super(R.layout.xuanzelouceng_item, devices);
            this.mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder holder, AppSensor appDeviceWithCategory) {
            // The position read at bind time is captured by the click listener below. Rebinding
            // all rows after each tap keeps it in step with the row.
            final int position = holder.getAdapterPosition();
            // The row shows the sensor's getUseingName, while checking is tracked by position
            // alone.
            holder.setText(R.id.id_text, appDeviceWithCategory.getUseingName());
            if (selections.containsKey(position) && selections.get(position)) {
                holder.setVisible(R.id.id_icon_right, true);
            } else {
                holder.setVisible(R.id.id_icon_right, false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing key counts as unchecked, so the first tap checks the row and each
                    // later tap flips the stored value.
                    if (!selections.containsKey(position)) {
                        selections.put(position, true);
                    } else if (selections.get(position)) {
                        selections.put(position, false);
                    } else {
                        selections.put(position, true);
                    }
                    // Redraws all rows so the check icons reflect selections again and each
                    // listener is rebound with its current position.
                    notifyDataSetChanged();

                }
            });
        }
    }
}
