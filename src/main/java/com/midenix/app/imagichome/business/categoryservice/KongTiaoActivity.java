package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.business.adapter.DengguangAdapter;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGACService;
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
 * Reuses DengguangActivity's room list for air conditioning rooms. getData supplies the rooms from
 * getAllAcList. updateOnCountNum counts each room's devices in state 1 into usedNum, and an
 * MGACService listener registered in onResume keeps those counts and the list current until
 * onPause. Taps open either an all-rooms screen or a single-room screen.
 */
public class KongTiaoActivity extends DengguangActivity{
    protected MGACService mgAcService = new MGACService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));
    }
    /**
     * Walks appRoomVoList, which must already be filled, and rewrites usedNum on each room. A
     * device missing from the buffer is not counted, so three devices with two in state 1 give
     * "2".
     */
    @Override
    protected void updateOnCountNum() {

        if (appRoomVoList == null) {
            return;
        }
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


        // Recounting before registering means the redraw at the end of this method shows the
        // current counts.
        updateOnCountNum();

        mgAcService.registerListener(true, new IMGStatusListener ( ) {
            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                return true;
            }

            @Override
            public void onDataChange() {
                // Both the recount and the redraw run inside the UI-thread task, so usedNum
                // changes and the list refresh happen together on one thread.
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

    @Override
    protected void onPause() {

        mgAcService.unregisterListener();
        super.onPause();
    }

    @Override
    public List<AppRoomVo> getData()
    {
        return AppAllServiceData.getAllAcList();
    }
    @Override
    public void setItemclick(final DengguangAdapter adapter)
    {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Row 0 is the all-rooms row; any other tapped position is read as a room row.
                if (position==0)
                {
                    startActivity(new Intent(getApplicationContext(), KongTiaoAllActivity.class));
                }
                else
                {
                    Intent intent=new Intent(getApplicationContext(), KongTiaoSingleActivity.class);
                    // Because of the cast, the whole room value object is sent under "data"
                    // through putExtra's object overload, not just its appRoom.
                    intent.putExtra("data",(AppRoomVo)data.get(position).getText());
                    startActivity(intent);
                }
            }
        });
    }
}
