/*
 * Shows the fresh-air devices of one room by reusing the all-rooms screen and replacing three
 * hooks. The room comes from the PARAMS1 extra and the device list from PARAMS2. The header shows
 * the room image loaded through TApplication. The status listener only reacts to device updates
 * for this room's floor and room ids, plus RGB updates.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.adapter.XinFengSuoyoufangjianAdapter;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;

import java.util.ArrayList;

public class XinFengFangjianActivity extends XinFengSuoyoufangjianActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate already calls the overridden getData before it builds the list and
        // the headers. Because of that, PARAMS1 must hold a room: addHeaderImg below uses appRoom
        // without a null check.
        super.onCreate(savedInstanceState);
        getData();
        setMyTitle(appRoom.getUseingName());
    }

    @Override
    public void getData() {
        appRoom = (AppRoom) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        appDeviceList = (ArrayList<AppDevice>) getIntent().getSerializableExtra(AppConstant.PARAMS2);
    }

    @Override
    protected void addHeaderImg(XinFengSuoyoufangjianAdapter adapter) {
        View header = View.inflate(this, R.layout.header_dengguang_fangjian, null);

        ImageView imgView = (ImageView) header.findViewById(R.id.id_header_img);
        // Loads the image from the room's URL, with its placeholder image as fallback.
        TApplication.getInstance().getAvatarUrl(mContext, imgView, appRoom.getImageUrl(), appRoom.getPlaceholderImage());
        TextView textView = (TextView) header.findViewById(R.id.id_header_text);
        textView.setText(appRoom.getUseingName());
        adapter.addHeaderView(header);
    }

    @Override
    protected void doRegisterListener() {
        // On a change, only the views are refreshed. appDeviceList is not reloaded here, unlike
        // the parent's listener.
        freshService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {

                // A device update passes only when D3 equals the room's floor id and D4 equals its
                // room id. Every RGB-buffer update passes, and all other buffer types are dropped.
                if (bufferType == BufferType.DEVICEBUFFER) {
                    if (appRoom.getFloorid()==crmDevice.getD3() && appRoom.getRoomid()==crmDevice.getD4()) {
                        return true;
                    }
                } else if (bufferType == BufferType.RGBBUFFER){
                    return true;
                }

                return false;
            }
        });
    }
}
