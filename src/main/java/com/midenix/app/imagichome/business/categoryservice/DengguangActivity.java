/*
 * Lists lighting rooms grouped by floor, shows how many lights are on in each, and opens a light
 * page for all rooms or for one room. The rows are built once in onCreate from
 * AppAllServiceData.getLightService(). The on-counts are recomputed from the session's device
 * buffer on every resume and on every change reported by the listener that is registered in
 * onResume and removed in onPause. Room rows hold the same AppRoomVo objects whose usedNum is
 * updated, so notifyDataSetChanged is enough to show new counts.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.DengguangAdapter;
import com.midenix.app.imagichome.business.categoryservice.bean.DengguangBean;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGLightService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.AppRoomVo;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 灯光列表
 */
public class DengguangActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    protected List<DengguangBean> data = new ArrayList<>();
    /**
     * Kept so updateOnCountNum can walk the rooms again after onCreate; it is null when
     * getLightService returns null, and then no counts are computed.
     */
    List<AppRoomVo> appRoomVoList;
    public DengguangAdapter adapter;

    protected MGLightService lightService = new MGLightService();

    public List<AppRoomVo> getData() {
        return AppAllServiceData.getLightService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dengguang);
        ButterKnife.bind(this);
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));
        mockData();
        initAdapter();
        initRecyclerView();
    }

    public void mockData() {

        data.add(new DengguangBean(0, getString(R.string.left_menu_room)));
        appRoomVoList = getData();
        if (appRoomVoList != null && appRoomVoList.size() != 0) {
            String floorId = "";
            for (AppRoomVo appRoomVo : appRoomVoList) {

                // Consecutive rooms sharing a floorId get one floor header, so the source list
                // must keep each floor's rooms together.
                if (!floorId.equals(appRoomVo.floorId)) {
                    data.add(new DengguangBean(1, appRoomVo.floorName));
                    floorId = appRoomVo.floorId;
                }
                data.add(new DengguangBean(2, appRoomVo));

            }
        }
    }

    protected void initRecyclerView() {
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_line_h1_white)
                .enableDivider(true)
                .disableHeaderClick(true)
                .create());

    }

    public void initAdapter() {
        adapter = new DengguangAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setItemclick(adapter);
    }

    public void setItemclick(DengguangAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // The first row opens the all-rooms page with no extras; a room row passes its
                // AppRoom under PARAMS1 and its devices under PARAMS2.
                if (position == 0) {
                    intent = new Intent(mContext, DengguangSuoyoufangjianActivity.class);
                    startActivity(intent);
                } else {
                    DengguangBean dengguangBean = data.get(position);
                    AppRoomVo appRoomVo = (AppRoomVo) dengguangBean.getText();
                    intent = new Intent(mContext, DengguangFangjianActivity.class);
                    intent.putExtra(AppConstant.PARAMS1, appRoomVo.appRoom);
                    // The cast needs the room's device list to be an ArrayList at runtime, because
                    // putExtra takes it as a Serializable, which List does not promise.
                    intent.putExtra(AppConstant.PARAMS2, ((ArrayList<AppDevice>) appRoomVo.devices));
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 更新每个房间开灯的数量。
     * 数量按开关量的状态计算。
     */
    protected void updateOnCountNum() {
        // Counts devices whose state is 1: for a room with three devices whose states are 1, 0 and
        // 1, usedNum becomes "2".
        if (appRoomVoList != null) {
            KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
            for (AppRoomVo appRoomVo : appRoomVoList) {
                int tmpnum = 0;
                List<AppDevice> deviceList = appRoomVo.devices;
                if (deviceList != null) {
                    for (AppDevice appDevice : deviceList) {
                        // Devices missing from the session's device buffer are skipped and do not
                        // count.
                        CRMDevice device = klwCom.getDeviceBuffer().getDeviceById(appDevice.getUid());
                        if (device != null) {
                            int status = SDKTool.getDeviceState(device);
                            if (status == 1) {
                                tmpnum++;
                            }
                        }
                    }
                }
                // Stored as text; a room with a null device list gets "0".
                appRoomVo.usedNum = tmpnum + "";
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts are refreshed at once because no changes are observed while paused; the listener
        // is added on each resume and removed in onPause, so at most one is active.
        updateOnCountNum();
        //注册监听
        lightService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // The recount runs on whichever thread delivers the callback; only the adapter
                // refresh is posted to the UI thread.
                updateOnCountNum();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                // Accepts every change, so any device or buffer update triggers a full recount of
                // all rooms.
                return true;
            }
        });
        // Redraws at once with the counts just computed, without waiting for the first callback.
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener is removed before super.onPause, so no recount or redraw runs while the page is
     * hidden.
     */
    @Override
    protected void onPause() {
        //解除监听
        lightService.unregisterListener();
        super.onPause();
    }
}
