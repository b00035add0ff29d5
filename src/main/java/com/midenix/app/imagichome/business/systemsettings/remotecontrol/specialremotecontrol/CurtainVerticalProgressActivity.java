/*
 * Shows a remote-control screen for one curtain whose opening is set in steps. A vertical seek bar
 * sends an open-to-scale command when it is released, and buttons send preset, open, stop, close
 * and toggle commands, all through one ScaleCutainControl built from the AppDevice passed in the
 * intent. Device status comes back the other way: a listener registered in onResume and removed in
 * onPause redraws the bar, the number text and the toggle colour through setData. Without an
 * AppDevice, only the title string from the intent is shown and no control is created.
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
import com.midenix.smartlifelibrary.view.VerticalSeekBar;

/**
 * 垂直控制
 */
public class CurtainVerticalProgressActivity extends  BaseActivity  implements View.OnClickListener {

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
    @BindView(R.id.verticalSeekBar)
    VerticalSeekBar verticalSeekBar;
    @BindView(R.id.tv_win_open)
    TextView tvWinOpen;
    @BindView(R.id.tv_win_stop)
    TextView tvWinStop;
    @BindView(R.id.tv_win_close)
    TextView tvWinClose;
    /**
     * Device handed over by the starting screen. When it is null, no control is created and no
     * click or seek listener is attached, so the screen only shows a title.
     */
    AppDevice appDevice = null;
    /**
     * Created once in onCreate, and only when appDevice is present. Every command and every status
     * read goes through this one instance.
     */
    ScaleCutainControl scaleCutainControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_vertical_progress);
        // Must run after setContentView, because the annotated fields are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        String devicetitle=getIntent().getStringExtra(AppConstant.DEVICETITLE);
        tv_fontright.setVisibility(View.GONE);
        if (appDevice!=null){
            tvTitle.setText(appDevice.getUseingName());
            // The control has to exist before setData runs, since setData reads the scale and on
            // state from it.
            scaleCutainControl=new ScaleCutainControl(appDevice);
            setData();
            tvWinClose.setOnClickListener(this);
            tvWinEvening.setOnClickListener(this);
            tvWinMoring.setOnClickListener(this);
            tvWinNight.setOnClickListener(this);
            tvWinNoon.setOnClickListener(this);
            tvWinOpen.setOnClickListener(this);
            tvWinStop.setOnClickListener(this);
            tv_fontright.setOnClickListener(this);
            verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Only the release sends a command. A drag across several steps therefore results
                // in a single openToScale call carrying the final position.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (scaleCutainControl!=null){
                        scaleCutainControl.openToScale(seekBar.getProgress());
                    }
                }
            });
        }else{
            tvTitle.setText(devicetitle);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers only when a control was created. The listener is removed again in onPause, so
        // status updates reach this screen only while it is in the foreground.
        if (scaleCutainControl!=null){
            scaleCutainControl.registerListener(new IMGStatusListener() {
                @Override
                public boolean passFilter(CRMDevice appDevice, BufferType bufferType) {
                    // Accepts only device-buffer updates whose D3, D4 and D5 equal this curtain's
                    // floor id, room id and device number. Updates for any other device, or from
                    // other buffer types, are ignored.
                    if (bufferType == BufferType.DEVICEBUFFER && appDevice.getD3()==CurtainVerticalProgressActivity.this.appDevice.getFloorid()
                            &&  appDevice.getD4()==CurtainVerticalProgressActivity.this.appDevice.getRoomid()
                            &&  appDevice.getD5()==CurtainVerticalProgressActivity.this.appDevice.getDevice()) {
                        return true;
                    }
                    return false;
                }

                /**
                 * 当数据发生改变的时候；通知相应的监听者
                 */
                @Override
                public void onDataChange() {
                    // setData changes views, and Android allows that only on the UI thread, so the
                    // redraw is posted there whichever thread delivers the change.
                    CurtainVerticalProgressActivity.this.runOnUiThread(new Runnable() {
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
     * Mirrors the control's current state in the seek bar, the number text and the toggle colour.
     * It may only be called after scaleCutainControl is set, because it reads from it without a
     * null check.
     */
    private  void  setData(){
        int scale=scaleCutainControl.getCurtainScale();
        verticalSeekBar.setProgress(scale);
        // The shown number is the scale times ten, so a scale of 7 reads "70".
        tvProgress.setText(String.valueOf(scale*10));
        // The toggle icon turns orange while the device reports on and white while it reports off.
        if (scaleCutainControl.isOn()){
            tv_fontright.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
        }else{
            tv_fontright.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scaleCutainControl!=null){
            scaleCutainControl.unregisterListener();
        }
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onClick(View view) {
        // Each view id maps to exactly one control call. These clicks are wired only in onCreate's
        // device branch, where the control has already been created.
        switch (view.getId()){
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
