/*
 * Lists fresh-air rooms grouped by floor, with a leading all-rooms entry, and opens a detail
 * screen when a row is tapped. onCreate first fills the flat data list, then builds the adapter
 * over it, then adds a pinned-header decoration for the floor rows. While the screen is resumed, a
 * status listener recounts how many devices in each room report state 1 and redraws the list;
 * onPause removes that listener. The data, appRoomVoList and adapter fields are shared by all of
 * these steps.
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

/**
 * 新风系统
 *
 */

public class XinfengActivity extends BaseActivity{
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Built over the same data list object, so changes to data, or to the room objects inside it,
     * appear after notifyDataSetChanged.
     */
    public DengguangAdapter adapter;

    protected List<DengguangBean> data = new ArrayList<>();

    /**
     * Status source for this screen; it is registered in onResume and unregistered in onPause, so
     * callbacks stop while the screen is hidden.
     */
    protected MGFreshService lightService = new MGFreshService();

    /**
     * Rooms to list, each carrying its own devices; mockData stores this result in appRoomVoList,
     * and updateOnCountNum later rewrites those same objects.
     */
    public List<AppRoomVo> getData(){
        return AppAllServiceData.getFreshService(20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dengguang);

        ButterKnife.bind(this);
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));
        // mockData must run before initAdapter so the adapter starts with the full list, and
        // initAdapter sets the layout manager and adapter before initRecyclerView adds the
        // decoration.
        mockData();
        initAdapter();
        initRecyclerView();
    }

    /**
     * Rooms from getData, kept so updateOnCountNum can rewrite each room's usedNum in place.
     */
    List<AppRoomVo> appRoomVoList;
    /**
     * Flattens the rooms into rows: type 0 is the all-rooms entry at position 0, type 1 is a floor
     * header and type 2 is a room. A header is added only when floorId differs from the previous
     * room's, so rooms must arrive grouped by floor: floors A, A, B give [all, A, room, room, B,
     * room], while A, B, A would repeat header A.
     */
    public void mockData(){
        data.add(new DengguangBean(0,getString(R.string.left_menu_room)));
        appRoomVoList = getData();
        // On null or empty input only the all-rooms row remains.
        if(appRoomVoList != null && appRoomVoList.size() != 0){
            String floorId = "";
            for(AppRoomVo vo : appRoomVoList){
                if(floorId.equals(vo.floorId) == false){
                    floorId = vo.floorId;
                    DengguangBean title = new DengguangBean(1,vo.floorName);
                    data.add(title);
                }
                DengguangBean msg = new DengguangBean(2,vo);
                data.add(msg);
            }
        }
    }

    protected void initRecyclerView(){
        // Builder(1) matches the floor-header row type from mockData, so those rows pin at the top
        // while scrolling; dividers use the white horizontal line drawable.
        PinnedHeaderItemDecoration decoration = new PinnedHeaderItemDecoration.Builder(1)
                .setDividerId(R.drawable.divider_line_h1_white)
                .enableDivider(true)
                .disableHeaderClick(true)
                .create();
        recyclerView.addItemDecoration(decoration);
    }

    public void initAdapter(){
        adapter = new DengguangAdapter(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        setItemclick(adapter);
    }

    /**
     * Position 0 is the all-rooms row; any other position reads the row's text as the AppRoomVo
     * stored by a type-2 row, then passes its room and device list to the room screen.
     */
    public void setItemclick(DengguangAdapter adapter){
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(position == 0){
                    //点击了所有房间
                    Intent intent = new Intent(mContext, XinFengSuoyoufangjianActivity.class);
                    startActivity(intent);
                }else{
                    AppRoomVo appRoomVo = (AppRoomVo) XinfengActivity.this.data.get(position).getText();
                    Intent intent = new Intent(mContext, XinFengFangjianActivity.class);
                    intent.putExtra(AppConstant.PARAMS1, appRoomVo.appRoom);
                    // The device list is cast to ArrayList so it can go through putExtra as a
                    // Serializable.
                    intent.putExtra(AppConstant.PARAMS2, (ArrayList) appRoomVo.devices);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Counts, for each room, the devices whose live buffer entry reports state 1, and stores the
     * count as a string in usedNum. Devices missing from the buffer, or a room with no device
     * list, add nothing. Example: three devices, one absent from the buffer and one in state 1,
     * give "1".
     */
    protected void updateOnCountNum(){
        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        for(AppRoomVo vo : appRoomVoList){
            int on = 0;
            List<AppDevice> devices = vo.devices;
            if(devices != null){
                for(AppDevice device : devices){
                    CRMDevice crmDevice = klwCom.getDeviceBuffer().getDeviceById(device.getUid());
                    if(crmDevice != null){
                        if(SDKTool.getDeviceState(crmDevice) == 1){
                            on ++;
                        }
                    }
                }
            }
            vo.usedNum = ""+on;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts first so the redraw at the end of onResume already shows fresh numbers.
        updateOnCountNum();
        // Every buffer change passes the filter; onDataChange recounts wherever it is called and
        // posts only the redraw to the UI thread.
        lightService.registerListener(true, new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType type) {
                return true;
            }

            @Override
            public void onDataChange() {
                updateOnCountNum();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause stops further onDataChange calls once the screen
        // leaves the foreground.
        lightService.unregisterListener();
        super.onPause();
    }
}
