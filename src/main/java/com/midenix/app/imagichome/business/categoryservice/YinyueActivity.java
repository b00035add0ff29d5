/*
 * Music variant of the room list: it reuses the inherited data, adapter and appRoomVoList fields,
 * supplies rooms from the music list and handles its own row clicks. It keeps each room's usedNum
 * set to the number of devices in state 1. While resumed it listens to music status changes,
 * filtered to device entries whose getD5() equals 3 and to all FM buffer entries, and recounts and
 * redraws on each change; onPause unregisters the listener.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.business.adapter.DengguangAdapter;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.AppRoomVo;

import java.util.List;

/**
 * 音乐
 */
public class YinyueActivity extends ChuanglianActivity{

    /**
     * Rooms for the list come from the full music list rather than a per-service query.
     */
    @Override
    public List<AppRoomVo> getData(){
        return AppAllServiceData.getAllMusicList();
    }

    /**
     * Position 0 opens the all-rooms music screen; other rows pass the whole AppRoomVo as PARAMS1,
     * which YinyueFangjianActivity reads back with getSerializableExtra.
     */
    @Override
    public void setItemclick(DengguangAdapter adapter){
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(position == 0){
                    //点击了所有房间
                    Intent intent = new Intent(getApplicationContext(), YinyueSuoyoufangjianActivity.class);
                    startActivity(intent);
                }else{
                    AppRoomVo appRoomVo = (AppRoomVo) YinyueActivity.this.data.get(position).getText();
                    Intent intent = new Intent(mContext, YinyueFangjianActivity.class);
                    intent.putExtra(AppConstant.PARAMS1, appRoomVo);
                    startActivity(intent);
                }
            }
        });
    }

    protected MGMusicService musicService = new MGMusicService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateOnCountNum();
        // Other buffer types and other device entries are rejected, so they trigger no recount.
        musicService.registerListener(true, new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType type) {
                if(type == BufferType.DEVICEBUFFER && crmDevice.getD5() == 3){
                    return true;
                }else if(type == BufferType.FMBUFFER){
                    return true;
                }
                return false;
            }

            @Override
            public void onDataChange() {
                System.out.println("音乐更新了吗");
                // Both recount and redraw are posted to the UI thread, so usedNum is only
                // rewritten on the thread that binds rows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateOnCountNum();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * A device adds one only when it is found in the live buffer and SDKTool reports state 1; a
     * room with null devices gets "0".
     */
    protected void updateOnCountNum(){
        if(appRoomVoList == null){
            return;
        }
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
    protected void onPause() {
        // Unregister before super.onPause so no callbacks arrive after the screen is hidden.
        musicService.unregisterListener();
        super.onPause();
    }
}
