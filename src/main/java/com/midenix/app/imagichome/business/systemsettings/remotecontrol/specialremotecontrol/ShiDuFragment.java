/*
 * Shows a device's humidity setpoint and its on/off state, and sends commands to it through a
 * CenterAirControl built from the AppDevice passed in the arguments. onCreate reads the device and
 * title, and onViewCreated creates the control and fills the screen once. Between onResume and
 * onPause a status listener filters incoming updates to this device and re-runs setData on the UI
 * thread. Button clicks only send commands. The screen changes only when the listener reports new
 * data.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.CenterAirControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.circleprogress.ArcProgress;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class ShiDuFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.tv_dushu)
    TextView tvDushu;
    @BindView(R.id.danwei_tv)
    TextView danwei_tv;
    @BindView(R.id.tv_shinei)
    TextView tv_shinei;
    @BindView(R.id.arc_progress)
    ArcProgress arcProgress;
    @BindView(R.id.tv_jian)
    IconfontNormal tvJian;
    @BindView(R.id.tv_jia)
    IconfontNormal tvJia;
    @BindView(R.id.rc_top_open)
    Button rc_top_open;
    @BindView(R.id.rc_top_close)
    Button rc_top_close;

    AppDevice appDevice;
    String deviceTitle;
    CenterAirControl centerAirControl;
    /**
     * Device and title go into the arguments Bundle rather than fields, because Android restores a
     * fragment's arguments when it re-creates the fragment. onCreate then reads them back from
     * there.
     */
    public static ShiDuFragment newInstance(AppDevice appDevice,String deviceTitle) {
        ShiDuFragment fragment = new ShiDuFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppConstant.APPDEVICE,appDevice);
        args.putString(AppConstant.DEVICETITLE,deviceTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments keeps both fields null. In that case onViewCreated
        // takes the branch that shows only the title.
        if (getArguments() != null) {
            appDevice = (AppDevice) getArguments().getSerializable(AppConstant.APPDEVICE);
            deviceTitle = getArguments().getString(AppConstant.DEVICETITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shidu, container, false);
        // The Unbinder is kept so that onDestroyView can clear every bound view field.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arc runs from 0 to 100 with a "%" suffix, and the label for the current value uses
        // the same unit.
        arcProgress.setSuffixText("%");
        danwei_tv.setText("%");
        arcProgress.setMax(100);
        // Without a device, no control object is created. Listeners and click handlers are then
        // never wired, and onResume and onPause skip registration.
        if(appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());
            //显示数据
            centerAirControl = new CenterAirControl(appDevice);
            setData();
            tv_fontright.setVisibility(View.GONE);  //这里隐藏
            //点击事件
            tv_fontright.setOnClickListener(this);
            tvJia.setOnClickListener(this);
            tvJian.setOnClickListener(this);
            rc_top_close.setOnClickListener(this);
            rc_top_open.setOnClickListener(this);
        }else{
            arcProgress.setProgress(0);
            tvTitle.setText(deviceTitle);
        }

        ViewGroup.LayoutParams params = arcProgress.getLayoutParams();
        // On any platform other than "phone", the arc becomes a square two fifths of the screen
        // height. The integer division runs first, so a height of 1080 gives 1080/5=216, times 2 =
        // 432. On phones the XML layout params are set back unchanged.
        if (!("phone".equals(SDKEnvironment.getPlatform()))) {
            int height = ScreenUtils.getScreenHeight(getActivity()) / 5 * 2;
            params.height = height;
            params.width = height;

        }
        arcProgress.setLayoutParams(params);
        arcProgress.setBottomText(getResources().getString(R.string.setting_himidity));
        tv_shinei.setText(getResources().getString(R.string.indoor_himidity));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (centerAirControl != null) {
            centerAirControl.registerListener(new IMGStatusListener() {
                @Override
                public boolean passFilter(CRMDevice iterableDevice, BufferType bufferType) {
                    // Device-buffer updates pass only when D3, D4 and D5 match this device's
                    // floor, room and device id. Scene and cache updates always pass, and every
                    // other buffer type is rejected.
                    if (bufferType == BufferType.DEVICEBUFFER) { //前后段
                        boolean result = false;
                        if (iterableDevice.getD3() == appDevice.getFloorid() &&
                                iterableDevice.getD4() == appDevice.getRoomid() &&
                                iterableDevice.getD5() == (appDevice.getDevice())) {
                            result = true;
                        }
                        return result;
                    } else if (bufferType == BufferType.SCENEBUFFER) {//场景
                        return true;
                    } else if (bufferType == BufferType.CACHEBUFFER) {   //策略
                        return true;
                    }
                    return false;
                }

                @Override
                public void onDataChange() {
                    // setData touches views, so it is posted to the UI thread instead of running
                    // on the thread that delivered the update.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (centerAirControl != null) {
            // This is paired with the registration in onResume, so every resume installs a fresh
            // listener and every pause removes it.
            centerAirControl.unregisterListener();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields. A second unbind throws IllegalStateException because the
        // binding keeps no target after the first.
        mUnbinder.unbind();
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        getActivity().finish();
    }

    /**
     * Reads both humidity values as strings. Only the setpoint is parsed: "45" gives progress 45,
     * while a non-numeric or null value makes parseInt throw, and the arc falls back to 0. The
     * room value is shown exactly as received. Exactly one of the open and close buttons ends up
     * activated, according to isOn.
     */
    private void setData(){
        String currentHumidityValue = centerAirControl.getRoomHumidity();
        String targetHumidityValue = centerAirControl.getSettingHumidity();
        //显示在设置的旋钮上
        LogUtil.e("室内湿度=="+currentHumidityValue);
        LogUtil.e("设置湿度=="+targetHumidityValue);
        int target = 0;
        try {
            target = Integer.parseInt(targetHumidityValue);
            arcProgress.setProgress(target);
        }catch (Exception e){
            arcProgress.setProgress(0);
        }

        //显示当前湿度
        tvDushu.setText(currentHumidityValue);

        if(centerAirControl.isOn()){
            rc_top_open.setActivated(true);
            rc_top_close.setActivated(false);
        }else{
            rc_top_open.setActivated(false);
            rc_top_close.setActivated(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case only sends a command. The displayed values change later, when the status
        // listener reports the device's new state.
        switch (v.getId()){
            case R.id.tv_jia:
                centerAirControl.increaseHumidity();
                break;
            case R.id.tv_jian:
                centerAirControl.reduceHumidity();
                break;
            case R.id.rc_top_open:
                if(centerAirControl != null){
                    centerAirControl.openDevice();
                }
                break;
            case R.id.rc_top_close:
                if(centerAirControl != null){
                    centerAirControl.closeDevice();
                }
                break;

            case R.id.tv_fontright:
                centerAirControl.toggleDevice();
                break;
        }
    }
}
