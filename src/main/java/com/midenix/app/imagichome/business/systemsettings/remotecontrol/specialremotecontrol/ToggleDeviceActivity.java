/*
 * Shows a switch-type device as a pair of up and down buttons and sends on, off or toggle commands
 * to it through a ToggleRCControl. The device and title come from the Intent extras. Between
 * onResume and onPause, a listener that accepts only this device's status updates refreshes which
 * button is activated on the UI thread. Clicks only send commands, and the display changes when
 * the listener reports back.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.ToggleRCControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class ToggleDeviceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toggle_up)
    Button tvUp;
    @BindView(R.id.toggle_down)
    Button tvDown;
    ToggleRCControl toggleRCControl = null;
    AppDevice appDevice = null ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toggle_device);
        ButterKnife.bind(this);

        // Without the APPDEVICE extra the activity shows only the title string. The control stays
        // null, and no buttons are wired.
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        String deviceTitle = getIntent().getStringExtra(AppConstant.DEVICETITLE);

        if(appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());
            //显示数据
            toggleRCControl = new ToggleRCControl(appDevice);
            tv_fontright.setVisibility(View.GONE);  //这里隐藏
            setData();
            //点击事件
            tv_fontright.setOnClickListener(this);
            tvDown.setOnClickListener(this);
            tvUp.setOnClickListener(this);

        }else{
            tvTitle.setText(deviceTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listener is registered only while the activity is in the foreground and is removed
        // in onPause.
        if(toggleRCControl != null) {
            toggleRCControl.registerListener(new IMGStatusListener() {
                @Override
                public boolean passFilter(CRMDevice iterableDevice, BufferType bufferType) {
                    // Unlike the humidity screen, scene and cache updates are rejected here. Only
                    // device-buffer updates matching floor, room and device id trigger a refresh.
                    if (bufferType == BufferType.DEVICEBUFFER) { //前后段
                        boolean result = false;
                        if (iterableDevice.getD3() == appDevice.getFloorid() &&
                                iterableDevice.getD4() == appDevice.getRoomid() &&
                                iterableDevice.getD5() == (appDevice.getDevice())) {
                            result = true;
                        }
                        return result;
                    } else
                        return false;
                }

                @Override
                public void onDataChange() {
                    ToggleDeviceActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    });
                }
            });
        }
    }

    /**
     * Requires toggleRCControl to be non-null. That holds because it is called only after the
     * control is created in onCreate, and from a listener that is registered only when the control
     * exists. Exactly one of the two buttons is activated.
     */
    private void setData(){
        if(toggleRCControl.isOn()) {
            tvUp.setActivated(true);
            tvDown.setActivated(false);
        }else{
            tvUp.setActivated(false);
            tvDown.setActivated(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(toggleRCControl != null) {
            toggleRCControl.unregisterListener();
        }
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // tvUp sends open and tvDown sends close. Their activated state is updated by setData, not
        // here.
        switch (v.getId()){
            case R.id.tv_fontright:
                toggleRCControl.toggleDevice();
                break;
            case R.id.toggle_up:
                if(toggleRCControl!=null)
                    toggleRCControl.openDevice();
                break;
            case R.id.toggle_down:
                if(toggleRCControl!=null)
                    toggleRCControl.closeDevice();
                break;
        }
    }
}
