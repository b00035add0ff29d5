/*
 * Screen for one scale curtain device. It builds a ScaleCutainControl from the AppDevice passed in
 * the intent, shows the device's scale on a vertical seek bar and a text label, and turns button
 * taps and seek-bar releases into commands on that control. While the activity is resumed, a
 * status listener redraws the screen through setData whenever a matching device update arrives;
 * onPause removes that listener. If the intent carried no AppDevice, only the title from the
 * intent is shown, and no control, listener or button handler is set up.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.ScaleCutainControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

// 梦幻窗帘
public class DreamCurtainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.verticalSeekBar)
    SeekBar verticalSeekBar;
    @BindView(R.id.tv_dream_open)
    TextView tvDreamOpen;
    @BindView(R.id.tv_dream_stop)
    TextView tvDreamStop;
    @BindView(R.id.tv_dream_close)
    TextView tvDreamClose;
    @BindView(R.id.tv_dream_dimmer_left)
    TextView tvDreamLeft;
    @BindView(R.id.tv_dream_dimmer_right)
    TextView tvDreamRight;
    @BindView(R.id.tv_dream_dimmer_stop)
    TextView tvDreamDimmerStop;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    /**
     * Null when the intent carried no AppDevice; onClick can only fire after onCreate has created
     * it, because the button handlers are attached in the same branch.
     */
    ScaleCutainControl scaleCutainControl;
    private SeekBar.OnSeekBarChangeListener verticalSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Only the final position is sent, so one drag issues a single openToScale command on
        // release rather than one per progress step.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LogUtil.e("openToScale==" + seekBar.getProgress());
            if (scaleCutainControl != null) {
                scaleCutainControl.openToScale(seekBar.getProgress());
            }
        }
    };

    /**
     * Device taken from the intent; passFilter reads its floor, room and device numbers to match
     * incoming updates.
     */
    AppDevice appDevice = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_dream_progress);
        ButterKnife.bind(this);
        // onProgressChanged is empty, so the setProgress calls made by setData never send a
        // command; only a finished touch does.
        verticalSeekBar.setOnSeekBarChangeListener(verticalSeekBarChangeListener);
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        String deviceTitle = getIntent().getStringExtra(AppConstant.DEVICETITLE);
        // Hidden in both branches, though setData still recolours it and a click handler is
        // attached below.
        tv_fontright.setVisibility(View.GONE);
        if (appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());
            scaleCutainControl = new ScaleCutainControl(appDevice);
            // Fills the views once from the control's current state, before any live-update
            // listener exists.
            setData();
            tvDreamOpen.setOnClickListener(this);
            tvDreamStop.setOnClickListener(this);
            tvDreamClose.setOnClickListener(this);
            tvDreamLeft.setOnClickListener(this);
            tvDreamDimmerStop.setOnClickListener(this);
            tvDreamRight.setOnClickListener(this);
            tv_fontright.setOnClickListener(this);
        } else {
            tvTitle.setText(deviceTitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scaleCutainControl != null) {
            // A new listener is registered on every resume and removed in onPause, so updates are
            // received only while the screen is in front.
            scaleCutainControl.registerListener(new IMGStatusListener() {
                @Override
                public void onDataChange() {
                    // View changes must run on the UI thread, so setData is posted there.
                    runOnUiThread(() -> setData());
                }

                @Override
                public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                    // Accepts only device-buffer updates whose D3, D4 and D5 equal this device's
                    // floor id, room id and device number; updates for any other device are
                    // ignored.
                    return bufferType == BufferType.DEVICEBUFFER && crmDevice.getD3() == appDevice.getFloorid() && crmDevice.getD4() == appDevice.getRoomid() && crmDevice.getD5() == appDevice.getDevice();
                }
            });
        }
    }

    /**
     * Assumes scaleCutainControl is non-null; both of its callers run only after onCreate has
     * created it.
     */
    private void setData() {
        int progress = scaleCutainControl.getCurtainScale();
        verticalSeekBar.setProgress(progress);
        LogUtil.e("setData==" + progress);
        // The label shows ten times the seek bar value: a curtain scale of 7 sets the bar to 7 and
        // the text to 70.
        tvProgress.setText(String.valueOf(progress * 10));

        // Orange marks the device as on and white as off.
        if (scaleCutainControl.isOn()) {
            tv_fontright.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            tv_fontright.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scaleCutainControl != null) {
            scaleCutainControl.unregisterListener();
        }
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each button sends a fixed code: open sends 0, close 1 and stop 2, and the dimmer left,
        // right and stop buttons send 0x11, 0x12 and 0x13.
        switch (view.getId()) {
            case R.id.tv_dream_open:
                scaleCutainControl.sendCode(0);
                break;
            case R.id.tv_dream_stop:
                scaleCutainControl.sendCode(2);
                break;
            case R.id.tv_dream_close:
                scaleCutainControl.sendCode(1);
                break;
            case R.id.tv_dream_dimmer_left:
                scaleCutainControl.sendCode(0x11);
                break;
            case R.id.tv_dream_dimmer_right:
                scaleCutainControl.sendCode(0x12);
                break;
            case R.id.tv_dream_dimmer_stop:
                scaleCutainControl.sendCode(0x13);
                break;
            case R.id.tv_fontright:
                scaleCutainControl.toggleDevice();
                break;
        }
    }
}
