/*
 * Fills the inherited appRoom and appDeviceList for a device list screen. When no PARAMS1 room is
 * given, as when it is opened from DinuanActivity's first row, it uses every device from
 * freshService.getAllDevices(16); otherwise it uses the room's name and the PARAMS2 device list.
 */
package com.midenix.app.imagichome.business.categoryservice;

import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.base.AppConstant;

import java.util.ArrayList;

public class DinuanSouyoufangjianActivity extends XinFengSuoyoufangjianActivity {
    @Override
    public void getData() {
        deviceType = 16;
        appRoom =(AppRoom) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        if(appRoom==null)
        {
            setMyTitle(R.string.left_menu_room);
            appDeviceList=freshService.getAllDevices(16);
        }
        else
        {
            setMyTitle(appRoom.getUseingName());
            appDeviceList=(ArrayList) getIntent().getSerializableExtra(AppConstant.PARAMS2);
        }
    }
}
