/*
 * The horizontal twin of CurtainVerticalProgressActivity, for curtains with a position that open
 * sideways (052-1): a horizontal seek bar 0..10 sends an open-to-scale command when released, and
 * buttons send the morning/noon/evening/night presets, open, stop, close and toggle, all through
 * one ScaleCutainControl built from the AppDevice passed in the intent. A listener registered in
 * onResume and removed in onPause redraws the bar, the number text and the toggle colour. Without
 * an AppDevice, only the title string from the intent is shown and no control is created.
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
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.ScaleCutainControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

/**
 * 水平控制
 */
public class CurtainHorizontalProgressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fields are filled by ButterKnife.bind in onCreate and stay null before it; they cannot be
     * private, because the binding assigns them.
     */
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_win_moring)
    TextView tvWinMoring;
    @BindView(R.id.tv_win_noon)
    TextView tvWinNoon;
    @BindView(R.id.tv_win_evening)
    TextView tvWinEvening;
    @BindView(R.id.tv_win_night)
    TextView tvWinNight;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    /**
     * Holds the curtain position; its range comes from the layout, and setData writes the device
     * scale into it.
     */
    @BindView(R.id.horizontalSeekBar)
    SeekBar horizontalSeekBar;
    @BindView(R.id.tv_win_open)
    TextView tvWinOpen;
    @BindView(R.id.tv_win_stop)
    TextView tvWinStop;
    @BindView(R.id.tv_win_close)
    TextView tvWinClose;
    /**
     * Read once in onCreate and never reassigned; passFilter compares device updates against its
     * ids.
     */
    AppDevice appDevice = null;
    /**
     * Created only when appDevice is present; the click, seek bar and status listeners are set up
     * only in that case, which lets onClick and setData use it without a null check.
     */
    ScaleCutainControl scaleCutainControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_horizontal_progress);
        // Binding must follow setContentView, since it looks views up in the window and also wires
        // iv_toggle to onViewClicked.
        ButterKnife.bind(this);
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        String devicetitle = getIntent().getStringExtra(AppConstant.DEVICETITLE);
        // The toggle is hidden in both branches, yet setData still recolours it.
        tv_fontright.setVisibility(View.GONE);
        if (appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());
            scaleCutainControl = new ScaleCutainControl(appDevice);
            // Draws the current state at once; live updates only start when onResume registers the
            // listener.
            setData();
            tvWinClose.setOnClickListener(this);
            tvWinEvening.setOnClickListener(this);
            tvWinMoring.setOnClickListener(this);
            tvWinNight.setOnClickListener(this);
            tvWinNoon.setOnClickListener(this);
            tvWinOpen.setOnClickListener(this);
            tvWinStop.setOnClickListener(this);
            tv_fontright.setOnClickListener(this);
            horizontalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Only the release sends a command, so one drag sends one openToScale call rather
                // than one per step; for example, letting go at 7 sends openToScale(7).
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (scaleCutainControl != null) {
                        scaleCutainControl.openToScale(seekBar.getProgress());
                    }
                }
            });
        } else {
            tvTitle.setText(devicetitle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh anonymous listener is created on every resume, so nothing is delivered between
        // onPause and the next onResume.
        if (scaleCutainControl != null) {
            scaleCutainControl.registerListener(new IMGStatusListener() {
                @Override
                public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                    // Lets through only device-buffer updates whose getD3, getD4 and getD5 equal
                    // this device's floor, room and device ids; any other device's change is
                    // ignored.
                    return bufferType == BufferType.DEVICEBUFFER &&
                            crmDevice.getD3() == appDevice.getFloorid() &&
                            crmDevice.getD4() == appDevice.getRoomid() &&
                            crmDevice.getD5() == appDevice.getDevice();
                }

                @Override
                public void onDataChange() {
                    // Views must be touched on the UI thread; runOnUiThread runs the update at
                    // once when already on it and posts it otherwise.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    });
                }
            });
        }
    }

    private void setData() {
        // The bar shows the raw scale and the label ten times that value: a scale of 7 sets the
        // bar to 7 and the text to 70.
        int scale = scaleCutainControl.getCurtainScale();
        horizontalSeekBar.setProgress(scale);
        tvProgress.setText(String.valueOf(scale * 10));
        // Orange marks the device as on, white as off.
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
            // Pairs with the registration in onResume, and is skipped when no control was created.
            scaleCutainControl.unregisterListener();
        }
    }

    /**
     * Bound by ButterKnife.bind whether or not appDevice is present, so closing the screen works
     * in both branches.
     */
    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Reachable only when the listeners were set, that is with a non-null control; any other
        // id falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_fontright:
                scaleCutainControl.toggleDevice();
                break;
            case R.id.tv_win_moring:
                scaleCutainControl.goodMorning();
                break;
            case R.id.tv_win_noon:
                scaleCutainControl.goodNoon();
                break;
            case R.id.tv_win_evening:
                scaleCutainControl.goodEvening();
                break;
            case R.id.tv_win_night:
                scaleCutainControl.goodNight();
                break;
            case R.id.tv_win_open:
                scaleCutainControl.openCurtain();
                break;
            case R.id.tv_win_stop:
                scaleCutainControl.stopCurtain();
                break;
            case R.id.tv_win_close:
                scaleCutainControl.closeCurtain();
                break;
        }
    }
}
