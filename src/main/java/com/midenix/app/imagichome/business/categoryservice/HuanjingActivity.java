package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.business.adapter.DengguangAdapter;
import com.midenix.app.imagichome.business.allrooms.HuanjingAllActivity;
import com.midenix.app.imagichome.business.allrooms.HuanjingSingleActivity;
import com.midenix.app.imagichome.business.categoryservice.bean.DengguangBean;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGSensorService;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.vo.AppRoomVo;

import java.util.List;

/**
 * Reuses DengguangActivity's room list for sensors. getData supplies the sensor rooms, and while
 * the screen is resumed an MGSensorService listener redraws the list on every change. Taps go to
 * an all-sensors screen or to a single room's sensor screen. No recount happens here; rows show
 * whatever the room objects already hold.
 */
public class HuanjingActivity extends DengguangActivity{

    protected MGSensorService mgSensorService = new MGSensorService();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMyTitle(getIntent().getStringExtra(AppConstant.PARAMS1));
    }

    @Override
    public List<AppRoomVo> getData() {
        // Overrides the room source, so the inherited list building is given sensor rooms.
        return AppAllServiceData.getAllSensorList();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Registered after super.onResume, in addition to anything the parent registers, and
        // removed in onPause.
        mgSensorService.registerListener(true, new IMGStatusListener ( ) {
            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                return true;
            }

            @Override
            public void onDataChange() {
                // Only a redraw is posted, because notifyDataSetChanged has to run on the UI
                // thread.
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

        mgSensorService.unregisterListener();
        super.onPause();
    }

    @Override
    public void setItemclick(final DengguangAdapter adapter) {
        // The captured parameter adapter, not the callback's adapter1, is used to read rows; the
        // parameter is final so the listener can capture it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                if (position==0)
                {
                    startActivity(new Intent(getApplicationContext(), HuanjingAllActivity.class));
                }
                else
                {
                    Intent intent=new Intent(getApplicationContext(), HuanjingSingleActivity.class);
                    // Only the room's appRoom is sent under "data", taken from the tapped row's
                    // AppRoomVo.
                    intent.putExtra("data",((AppRoomVo)((DengguangBean)adapter.getItem(position)).getText()).appRoom);
                    startActivity(intent);
                }
            }
        });
    }

}
