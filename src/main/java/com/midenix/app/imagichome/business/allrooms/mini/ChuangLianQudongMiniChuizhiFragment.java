/*
 * Shows a compact panel for a curtain device with three buttons: up, stop and down. The device
 * arrives through newInstance's arguments and is read in onCreate. onCreateView inflates the
 * layout and sets the title and button glyphs. onViewCreated builds a NormalCutainControl, paints
 * its on state and registers a listener that repaints on updates for this device. Button taps and
 * the base class's toggle and setQuanpin hooks forward to the control or open
 * CurtainDriveVerticalActivity, and onDestroyView unregisters the listener.
 */
package com.midenix.app.imagichome.business.allrooms.mini;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveVerticalActivity;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.NormalCutainControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

/**
 * 窗帘驱动界面
 */
public class ChuangLianQudongMiniChuizhiFragment extends MiniBaseFragment implements View.OnClickListener {
    /**
     * These are assigned in initView and stay null until onCreateView has run.
     */
    private IconfontRemoteNormal mTvRemoteleft;
    private IconfontRemoteNormal mTvRemotemiddle;
    private IconfontRemoteNormal mTvRemoteright;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private AppDevice appDevice;
    /**
     * Created in onViewCreated, so anything that uses it must run after the view exists.
     */
    NormalCutainControl normalCutainControl;

    public ChuangLianQudongMiniChuizhiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ChuangLianQudongMiniChuizhiFragment.
     */
    public static ChuangLianQudongMiniChuizhiFragment newInstance(AppDevice param1, String param2) {
        ChuangLianQudongMiniChuizhiFragment fragment = new ChuangLianQudongMiniChuizhiFragment();
        Bundle args = new Bundle();
        // The device is stored as Serializable and read back under the same key in onCreate.
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments appDevice stays null and onCreateView fails on getUseingName, so the
        // fragment must come from newInstance.
        if (getArguments() != null) {
            appDevice = (AppDevice) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from a container are applied to the root.
        View inflate = inflater.inflate(R.layout.mini_chuanglian_qudong_chuizhi, null);
        initTitle(inflate);
        setTitle(appDevice.getUseingName());
        initView(inflate);

        // Glyph text is set after initView because the three fields are null until then.
        mTvRemoteleft.setText(getResources().getString(R.string.icon_kuoda));
        mTvRemotemiddle.setText(getResources().getString(R.string.icon_pause));
        mTvRemoteright.setText(getResources().getString(R.string.icon_shousuo));

        return inflate;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The control must exist before setData, which reads its on state.
        normalCutainControl = new NormalCutainControl(appDevice);
        setData();
        normalCutainControl.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // Posted to the UI thread so the text color change runs there, whichever thread
                // reports the change.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setData reads getActivity(), so a panel closed since the post is skipped.
                        if (isAdded()) setData();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                // Only device-buffer updates whose D3, D4 and D5 equal this device's floor, room
                // and device ids pass. A matching floor and room with a different device number is
                // filtered out.
                if (bufferType == BufferType.DEVICEBUFFER
                        && crmDevice.getD3() == appDevice.getFloorid()
                        && crmDevice.getD4() == appDevice.getRoomid()
                        && crmDevice.getD5() == appDevice.getDevice()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * mini_shutdown turns orange when the control reports on and white otherwise.
     */
    private void setData() {
        // 开关
        if (normalCutainControl.isOn()) {
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            mini_shutdown.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so no listener outlives the view.
        normalCutainControl.unregisterListener();
    }

    @Override
    protected void setQuanpin() {
        super.setQuanpin();
        // Hands the device and its display name to CurtainDriveVerticalActivity.
        Intent mIntent = new Intent(getActivity(), CurtainDriveVerticalActivity.class);
        mIntent.putExtra(AppConstant.APPDEVICE, appDevice);
        mIntent.putExtra(AppConstant.DEVICETITLE, appDevice.getUseingName());
        startActivity(mIntent);
    }


    @Override
    protected void toggleAppRCTemplate() {
        super.toggleAppRCTemplate();
        // Toggles on or off without repainting; mini_shutdown changes only when setData runs.
        normalCutainControl.toggleDevice();
        LogUtil.e("开关迷你通用遥控器摄像头");
    }

    private void initView(View inflate) {
        mTvRemoteleft = (IconfontRemoteNormal) inflate.findViewById(R.id.tv_remoteleft);
        mTvRemoteleft.setOnClickListener(this);
        mTvRemotemiddle = (IconfontRemoteNormal) inflate.findViewById(R.id.tv_remotemiddle);
        mTvRemotemiddle.setOnClickListener(this);
        mTvRemoteright = (IconfontRemoteNormal) inflate.findViewById(R.id.tv_remoteright);
        mTvRemoteright.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Left, middle and right map to upCurtain, stopCurtain and downCurtain; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_remoteleft:
                // 打开
                normalCutainControl.upCurtain();
                break;
            case R.id.tv_remotemiddle:
                // 停止
                normalCutainControl.stopCurtain();
                break;
            case R.id.tv_remoteright:
                // 关闭
                normalCutainControl.downCurtain();
                break;
            default:
                break;
        }
    }
}
