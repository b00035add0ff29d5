/*
 * Right pane of the pad room screen (PadFangJianActivity): the devices and scenes grid of
 * FangjianShebeiFragment without its video area, because the pad shows the room's cameras in the
 * left pane (PadSXTFragment). A tapped camera cell is handed to that pane as a FragmentToggleBus.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.os.Bundle;
import android.view.View;

import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianBean;
import com.midenix.app.imagichome.eventbusBean.FragmentToggleBus;
import com.midenix.app.sdk.userbean.AppDevice;

import org.greenrobot.eventbus.EventBus;

public class PadFangjianShebeiFragment extends FangjianShebeiFragment {

    public static PadFangjianShebeiFragment newInstance(FangjianBean room) {
        PadFangjianShebeiFragment fragment = new PadFangjianShebeiFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, room);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initCameraDevices() {
        videoContainer.setVisibility(View.GONE);
    }

    @Override
    public void toggleCamera(AppDevice camera) {
        EventBus.getDefault().post(new FragmentToggleBus(camera));
    }
}
