package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.ClockDeviceAdapter;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.SetGesPwdActivity;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.bo.ClockFloorPickerBo;
import com.midenix.app.sdk.bo.ClockObjectPickerBo;
import com.midenix.app.sdk.bo.ClockRoomPickerBo;
import com.midenix.app.sdk.business.MGClockingService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.vo.ClockFloorVo;
import com.stickyDecoration.GroupListener;
import com.stickyDecoration.StickyDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The clockFloorVo field holds the tapped row so it can still be returned after the gesture-check
 * screen comes back.
 */
public class TianjianaozhongShebeiActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the PARAMS1 extra on the worker thread and handed to ClockDeviceAdapter.
     */
    ClockFloorVo selectClockFloorVo;

    /**
     * Filled only on the worker thread before the UI runnable is posted; after that it is only
     * read on the UI thread.
     */
    public List<ClockFloorVo> data = new ArrayList<>();

    public ClockDeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjianaozhong_shebei);

        ButterKnife.bind(this);

        setMyTitle(R.string.oprate_object_picker);

        // Dismissed in initAdapter once the list is built.
        loadingDialog = new LoadingDialog(this);
        // load the picker objects off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                mockData();
            }
        }).start();


    }

    LoadingDialog loadingDialog;

    /**
     * Runs on the UI thread from the runnable posted at the end of mockData, so data is already
     * complete here.
     */
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        initStickyDecoration(data);
    }

    /**
     * Rows next to each other that return the same group name share one sticky header. Positions
     * past the end of the list return null.
     */
    private void initStickyDecoration(final List<ClockFloorVo> deviceWithRcList) {
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取群组名
                        if (deviceWithRcList.size() > position) {
                            return deviceWithRcList.get(position).catergrayName;
                        }
                        return null;
                    }
                })
                .setGroupBackground(mContext.getResources().getColor(R.color.bg_color))
                .setGroupHeight(ScreenUtils.dp2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line_color))
                .setDivideHeight(ScreenUtils.dp2px(mContext, 0.4f))
                .setGroupTextColor(mContext.getResources().getColor(R.color.danwhite))
                .setGroupTextSize(ScreenUtils.dp2px(mContext, 15))
                .setTextSideMargin(ScreenUtils.dp2px(mContext, 10))
                .isAlignLeft(true)
                .build();
        recyclerView.addItemDecoration(decoration);
    }

    protected void initAdapter() {
        // Built only after data is filled, so the adapter sees every row at once.
        adapter = new ClockDeviceAdapter(data, selectClockFloorVo);
        recyclerView.setAdapter(adapter);
        setItemClick(adapter);

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The last tapped row. onActivityResult returns it after the gesture check succeeds.
     */
    ClockFloorVo clockFloorVo;

    /**
     * Runs on a background thread, so it touches no views until the runOnUiThread call below.
     */
    protected void mockData() {
        selectClockFloorVo = (ClockFloorVo) getIntent().getSerializableExtra(AppConstant.PARAMS1);


        MGClockingService mgClockingService = new MGClockingService();
        List<ClockFloorPickerBo> floorPickerBoList = mgClockingService.getPickerObjects();

        // Walks the picker tree from floor to room to object and adds one row per object.
        for (ClockFloorPickerBo floorPickerBo : floorPickerBoList) {

            //楼层
            for (ClockRoomPickerBo clockRoomPickerBo : floorPickerBo.getRooms()) {

                //房间
                for (ClockObjectPickerBo clockObjectPickerBo : clockRoomPickerBo.getObjectList()) {
                    ClockFloorVo clockFloorVo = new ClockFloorVo();
                    // Example: an object in room "Kitchen" on floor "F1" gets the group name "F1
                    // Kitchen". All objects of one room are added one after another, so they fall
                    // under one header.
                    clockFloorVo.catergrayName = floorPickerBo.getAppFloor().getUseingName() + " " + clockRoomPickerBo.getAppRoom().getUseingName();
                    clockFloorVo.clockObjectPickerBo = clockObjectPickerBo;
                    data.add(clockFloorVo);
                }
            }
        }

        // Views can only be changed on the main thread, so list and adapter setup are posted
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initRecyclerView();
                initAdapter();
            }
        });
    }

    protected void setItemClick(ClockDeviceAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clockFloorVo = data.get(position);
                // A row's device and its scene are checked separately. Any one with isSecurity
                // equal to 1 goes through the gesture check with request code 5 instead of
                // returning right away.
                if (!EmptyUtil.isEmpty(clockFloorVo.clockObjectPickerBo.getAppDevice())) {
                    if (clockFloorVo.clockObjectPickerBo.getAppDevice().getIsSecurity() == 1) {
                        getGestureLock(5);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", clockFloorVo);
                        // Result code 2 with the row in "data" is what the caller receives for a
                        // chosen object.
                        setResult(2, intent);
                        finish();
                    }
                }
                if (!EmptyUtil.isEmpty(clockFloorVo.clockObjectPickerBo.getAppScene())) {
                    if (clockFloorVo.clockObjectPickerBo.getAppScene().getIsSecurity() == 1) {
                        getGestureLock(5);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", clockFloorVo);
                        setResult(2, intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * If no gesture cipher is saved, this opens the setup screen and returns without a selection,
     * so the user has to tap again afterwards. Otherwise it starts the check screen with PARAMS1
     * set to 1 and waits for its result.
     */
    private void getGestureLock(int requestCode){
        String code = SDKSession.getInstance().getUserLocalSetting().getGestureCipher();
        if (TextUtils.isEmpty(code)) {
            startActivity(new Intent(this, SetGesPwdActivity.class));
            return;
        }
        Intent intent = new Intent(this, CheckGestureLockActivity.class);
        intent.putExtra(AppConstant.PARAMS1, 1);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 手势验证回调
        if(resultCode == RESULT_OK && requestCode == 5){
            Intent intent = new Intent();
            intent.putExtra("data", clockFloorVo);
            setResult(2, intent);
            finish();
        }
    }
}
