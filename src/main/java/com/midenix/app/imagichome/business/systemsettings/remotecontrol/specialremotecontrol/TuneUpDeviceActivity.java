/*
 * Controls a device with an adjustable level through an AdjustControl: a vertical seek bar from 0
 * to 15 sets the level, up and down buttons step it, and open and close buttons switch it. The
 * device comes from the Intent extras, and setData copies the device's scale and on/off state into
 * the views. Between onResume and onPause, a listener for this device's status updates re-runs
 * setData on the UI thread.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.AdjustControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import com.midenix.smartlifelibrary.view.VerticalSeekBar;

public class TuneUpDeviceActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_up)
    IconfontRemoteNormal tvUp;
    @BindView(R.id.tv_down)
    IconfontRemoteNormal tvDown;
    @BindView(R.id.verticalSeekBar)
    VerticalSeekBar verticalSeekBar;
    @BindView(R.id.yibai)
    TextView yibai;
    @BindView(R.id.zero)
    TextView zero;
    @BindView(R.id.rc_top_open)
    Button rc_top_open;
    @BindView(R.id.rc_top_close)
    Button rc_top_close;
    AdjustControl adjustControl = null;
    AppDevice appDevice = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tune_up_device);
        ButterKnife.bind(this);

        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        String deviceTitle = getIntent().getStringExtra(AppConstant.DEVICETITLE);
        // The seek bar, the buttons and their listeners are set up only when a device was passed.
        // Otherwise the screen shows only the title and has no active controls.
        if(appDevice != null) {
            //显示标题
            tvTitle.setText(appDevice.getUseingName());

            //画面显示
            adjustControl = new AdjustControl(appDevice);
            tv_fontright.setVisibility(View.GONE);
            setData();
            //点击事件
            tv_fontright.setOnClickListener(this);
            tvUp.setOnClickListener(this);
            tvDown.setOnClickListener(this);
            rc_top_close.setOnClickListener(this);
            rc_top_open.setOnClickListener(this);
            //设置竖向标尺
            verticalSeekBar.setMax(15);
            //调整滚动角度
            verticalSeekBar.setRotationAngle(270);
            //检测SeekBar值的变化事件
            verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if(adjustControl != null){
                       adjustControl.openToScale(seekBar.getProgress());
                    }
                }
            });
        }else{
            //显示标题
            tvTitle.setText(deviceTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adjustControl!= null) {
            adjustControl.registerListener(new IMGStatusListener() {
                @Override
                public boolean passFilter(CRMDevice iterableDevice, BufferType bufferType) {
                    // Only device-buffer updates whose D3, D4 and D5 equal this device's floor,
                    // room and device id trigger a refresh. All other buffer types are ignored.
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
                    TuneUpDeviceActivity.this.runOnUiThread(new Runnable() {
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
     * The scale read from the device becomes the bar position. Exactly one of the open and close
     * buttons is activated, according to isOn.
     */
    private void setData(){
        if(adjustControl != null){
            int scale =  adjustControl.getAdjustScale();
            verticalSeekBar.setProgress(scale);

            if(adjustControl.isOn()) {
                rc_top_open.setActivated(true);
                rc_top_close.setActivated(false);
            }else{
                rc_top_open.setActivated(false);
                rc_top_close.setActivated(true);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if(adjustControl!= null) {
            adjustControl.unregisterListener();
        }
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Without a control, every click is ignored, including the open and close buttons.
        if(adjustControl == null){
            return;
        }
        switch (v.getId()){
            case R.id.tv_fontright:
                adjustControl.toggleDevice();
                break;
            // goUp and goDown step the device directly. The bar moves only when the listener later
            // reports the new scale.
            case R.id.tv_up:
                adjustControl.goUp();
                break;
            case R.id.tv_down:
                adjustControl.goDown();
                break;
            case R.id.rc_top_open:
                if(adjustControl != null){
                    adjustControl.openDevice();
                }
                break;
            case R.id.rc_top_close:
                if(adjustControl != null){
                    adjustControl.closeDevice();
                }
                break;
        }
    }
}
