/*
 * Narrows the light page to one room. It takes the AppRoom and its devices from the PARAMS1 and
 * PARAMS2 extras that DengguangActivity sets, titles the page and header with the room's name and
 * image, and sends an instruction built from the room's floor and room ids. Its listener refreshes
 * the list only for device-buffer changes whose D3 and D4 match those ids, plus any RGB-buffer
 * change.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.adapter.DengguangSuoyoufangjianAdapter;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;

import java.util.ArrayList;

/**
 * 类用途:灯光：灯光-房间
 */

public class DengguangFangjianActivity extends DengguangSuoyoufangjianActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras after super.onCreate, so appRoom is set before the title and the
        // instruction use it.
        getData();
        setMyTitle(appRoom.getUseingName());
        //发送查询指令
        try {
            // The send sits in a try/catch, so a failure only prints a stack trace and the page
            // still opens.
            if (appRoom != null) {
                SDKSession.getInstance().getKlwCom().asynSend(new Instruction(19, appRoom.getFloorid(), appRoom.getRoomid(), 0x000, 0, 0, 0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getData() {
        appRoom = (AppRoom) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        // Raw cast of the ArrayList of AppDevice that DengguangActivity puts under PARAMS2.
        appDeviceList = (ArrayList) getIntent().getSerializableExtra(AppConstant.PARAMS2);
    }

    @Override
    protected void addHeaderImg(DengguangSuoyoufangjianAdapter adapter) {
        View headerAll = View.inflate(this, R.layout.header_dengguang_fangjian, null);
        ImageView id_header_img = headerAll.findViewById(R.id.id_header_img);
        TApplication.getInstance().getAvatarUrl(mContext, id_header_img, appRoom.getImageUrl(), appRoom.getPlaceholderImage());
        TextView id_header_text = headerAll.findViewById(R.id.id_header_text);
        id_header_text.setText(appRoom.getUseingName());
        adapter.addHeaderView(headerAll);
    }

    @Override
    protected void doRegisterListener() {
        lightService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("某个房间灯光监听刷新==");
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                boolean isChange = false;
                // For a room with floor id 2 and room id 5, a device-buffer change on a device
                // with D3 2 and D4 5 refreshes the list, while D4 6 is ignored; RGB-buffer changes
                // always refresh, and other buffer types never do.
                if (bufferType == BufferType.DEVICEBUFFER) {
                    if (appRoom.getFloorid() == device.getD3() && appRoom.getRoomid() == device.getD4()) {
                        isChange = true;
                    } else {
                        //操作的设备不是本页面的
                        isChange = false;
                    }
                } else if (bufferType == BufferType.RGBBUFFER) {
                    isChange = true;
                }

                return isChange;
            }
        });
    }

}
