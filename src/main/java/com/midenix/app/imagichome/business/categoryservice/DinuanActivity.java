/*
 * Shows a list of rooms grouped by floor, headed by an all-rooms row, and opens a detail screen
 * when a row is tapped. onCreate builds the flat row list in mockData, wraps it in a
 * DengguangAdapter and pins the floor headings. onResume recounts each room's devices in state 1
 * and keeps those counts fresh through a status listener, which onPause removes. The same data
 * list backs both the adapter and the click handler, so an index into data is also an adapter
 * position.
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
import com.midenix.app.sdk.business.MGFreshService;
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

public class DinuanActivity extends BaseActivity{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Flat row list built by mockData: type 0 is the all-rooms row, type 1 a floor heading holding
     * the floor name, and type 2 a room holding its AppRoomVo.
     */
    protected List<DengguangBean> data = new ArrayList<> ( );
    public DengguangAdapter adapter;
    /**
     * Rooms as returned by getData; the type-2 rows hold these same objects, so the usedNum values
     * that updateOnCountNum writes here are what the adapter shows.
     */
    List<AppRoomVo> appRoomVoList = new ArrayList<>();
    protected MGFreshService lightService = new MGFreshService ( );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dengguang);
        // Binding has to happen before initAdapter and initRecyclerView use recyclerView; mockData
        // runs before initAdapter so the adapter is built over an already filled list.
        ButterKnife.bind(this);
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));
        mockData();
        initAdapter();
        initRecyclerView();
    }

    public List<AppRoomVo> getData() {
        return AppAllServiceData.getFreshService(16);
    }

    /**
     * Example: rooms A and B on floor f1 and C on floor f2 give the rows [all-rooms, f1 heading,
     * A, B, f2 heading, C]; a null or empty room list leaves only the all-rooms row.
     */
    public void mockData() {
        data.add(new DengguangBean(0, getString(R.string.left_menu_room)));
        appRoomVoList = getData();
        if (appRoomVoList != null && appRoomVoList.size() != 0) {
            String floorId = "";
            for (AppRoomVo roomVo : appRoomVoList) {
                // A heading is added only when the floor differs from the previous room's floor,
                // starting from an empty id, so the list must arrive grouped by floor; an order
                // such as f1, f2, f1 would repeat the f1 heading.
                if (!floorId.equals(roomVo.floorId)) {
                    data.add(new DengguangBean(1, roomVo.floorName));
                    floorId = roomVo.floorId;
                }

                data.add(new DengguangBean(2, roomVo));
            }
        }
    }
    /**
     * Builder(1) uses the same type code that mockData gives floor headings, so the floor rows are
     * the ones pinned at the top while scrolling.
     */
    protected void initRecyclerView() {
        //设置悬浮头部---------------------------------------------------------------------------
        recyclerView.addItemDecoration(
                new PinnedHeaderItemDecoration.Builder(1)
                        .setDividerId(R.drawable.divider_line_h1_white)
                        .enableDivider(true)
                        .disableHeaderClick(true)
                        .create()
        );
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
                // Position 0 is the all-rooms row. Because it starts with no extras,
                // DinuanSouyoufangjianActivity finds no PARAMS1 room and lists every device.
                if(position==0)
                {
                    Intent intent=new Intent(mContext,DinuanSouyoufangjianActivity.class);
                    startActivity(intent);
                }
                else {
                    // For a room row, the text is the AppRoomVo that was stored by mockData.
                    AppRoomVo appRoomVo=(AppRoomVo)data.get(position).getText();

                    Intent intent=new Intent(mContext,XinFengFangjianActivity.class);
                    intent.putExtra(AppConstant.PARAMS1,appRoomVo.appRoom);
                    // The cast needs devices to be an ArrayList at run time; any other List type
                    // would throw ClassCastException here.
                    intent.putExtra(AppConstant.PARAMS2, (ArrayList<AppDevice>)appRoomVo.devices);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Example: a room with three devices, two with state 1 in the device buffer and one missing
     * from it, gets usedNum "2"; a room whose devices is null gets "0".
     */
    protected void updateOnCountNum() {

        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        for (AppRoomVo roomVo:appRoomVoList){
            int onCountNum = 0;
            if (roomVo.devices != null) {
                for (AppDevice device:roomVo.devices){
                    CRMDevice crmDevice = klwCom.getDeviceBuffer().getDeviceById(device.getUid());
                    if (crmDevice != null && SDKTool.getDeviceState(crmDevice) == 1) {
                        onCountNum ++;
                    }
                }
            }

            roomVo.usedNum = onCountNum+"";
        }

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Counts are refreshed before the listener is registered, so the first redraw below
        // already shows the current state.
        updateOnCountNum();

        lightService.registerListener(true, new IMGStatusListener ( ) {
            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                // Accepting every device and buffer type means that any change triggers
                // onDataChange.
                return true;
            }

            @Override
            public void onDataChange() {
                // The recount runs on the listener's calling thread; only the redraw is posted to
                // the UI thread, which is the thread where the RecyclerView must be updated.
                updateOnCountNum();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // Redraws at once with the counts from the recount above, without waiting for a status
        // change.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so only one listener is
        // active at a time and none while the screen is paused.
        lightService.unregisterListener();
        super.onPause();
    }

}
