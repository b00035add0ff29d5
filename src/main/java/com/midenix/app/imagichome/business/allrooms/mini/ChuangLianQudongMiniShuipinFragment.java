/*
 * Mini control card for one horizontal curtain drive. Three icon buttons send open, stop and close
 * commands through a NormalCutainControl, and the card's power icon is tinted from that control's
 * on state. The device comes from the fragment arguments. onViewCreated creates the control and
 * registers a listener, and onDestroyView removes it. Status updates pass through passFilter,
 * which keeps only device-buffer entries matching this device's floor, room and device numbers,
 * and are then redrawn on the UI thread.
 */
package com.midenix.app.imagichome.business.allrooms.mini;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveHorizontalActivity;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.NormalCutainControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

/**
 * 水平窗帘驱动   MiniFragment
 */
public class ChuangLianQudongMiniShuipinFragment extends MiniBaseFragment implements View.OnClickListener {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private AppDevice appDevice;
    private String mParam2;

    private IconfontRemoteNormal mTvRemoteleft;
    private IconfontRemoteNormal mTvRemotemiddle;
    private IconfontRemoteNormal mTvRemoteright;

    /**
     * Stores the device as a Serializable argument so it survives fragment recreation. This is the
     * only place it is set, and onCreateView dereferences it, so the fragment must be created
     * through this method.
     */
    public static ChuangLianQudongMiniShuipinFragment newInstance(AppDevice param1, String param2) {
        ChuangLianQudongMiniShuipinFragment fragment = new ChuangLianQudongMiniShuipinFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            appDevice = (AppDevice) getArguments().getSerializable(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout_ attributes are not applied and the
        // fragment manager attaches the view itself.
        View view = inflater.inflate(R.layout.mini_chuanglian_qudong_shuipin, null);

        initTitle(view);
        setTitle(appDevice.getUseingName());

        initView(view);

        // The left, middle and right glyphs correspond to upCurtain, stopCurtain and downCurtain
        // in onClick.
        mTvRemoteleft.setText(getResources().getString(R.string.icon_kuoda));
        mTvRemotemiddle.setText(getResources().getString(R.string.icon_pause));
        mTvRemoteright.setText(getResources().getString(R.string.icon_shousuo));

        return view;
    }

    NormalCutainControl normalCutainControl;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each view instance gets its own control, which is paired with the unregister in
        // onDestroyView. setData runs once straight away so the icon shows the current state
        // before any update arrives.
        normalCutainControl = new NormalCutainControl(appDevice);
        setData();

        normalCutainControl.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // Views may only be changed on the main thread, so the repaint is posted there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setData reads getActivity(), so a panel closed since the post is skipped.
                        if (isAdded()) setData();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {

                // In device-buffer entries D3, D4 and D5 hold floor, room and device. For example,
                // floor 1, room 2, device 5 passes only an entry with D3=1, D4=2 and D5=5. Other
                // buffer types never trigger a repaint.
                if (bufferType == BufferType.DEVICEBUFFER) {

                    return device.getD3() == appDevice.getFloorid() &&
                            device.getD4() == appDevice.getRoomid() &&
                            device.getD5() == appDevice.getDevice();
                }
                return false;
            }
        });

    }

    private void setData() {
        // Orange power icon while the curtain reports on, white otherwise.
        if (normalCutainControl.isOn()) {
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener so updates stop calling setData on views that no longer exist.
        normalCutainControl.unregisterListener();
    }

    //全屏
    @Override
    protected void setQuanpin() {
        super.setQuanpin();

        // Passes the device and its display name so the full-screen activity controls the same
        // curtain.
        Intent fullIntent = new Intent(getActivity(), CurtainDriveHorizontalActivity.class);
        fullIntent.putExtra(AppConstant.APPDEVICE, appDevice);
        fullIntent.putExtra(AppConstant.DEVICETITLE, appDevice.getUseingName());
        startActivity(fullIntent);
    }

    private void initView(View view) {
        mTvRemoteleft = (IconfontRemoteNormal) view.findViewById(R.id.tv_remoteleft);
        mTvRemoteleft.setOnClickListener(this);
        mTvRemotemiddle = (IconfontRemoteNormal) view.findViewById(R.id.tv_remotemiddle);
        mTvRemotemiddle.setOnClickListener(this);
        mTvRemoteright = (IconfontRemoteNormal) view.findViewById(R.id.tv_remoteright);
        mTvRemoteright.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one command on the shared control, and any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_remoteleft:
                normalCutainControl.upCurtain();
                break;
            case R.id.tv_remotemiddle:
                normalCutainControl.stopCurtain();
                break;
            case R.id.tv_remoteright:
                normalCutainControl.downCurtain();
                break;
        }
    }

}
