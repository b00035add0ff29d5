/*
 * A remote panel for one curtain device passed in the intent. Buttons open, stop and close the
 * curtain through a NormalCutainControl, and the tv_fontright icon's color shows whether the
 * device is on. The control is built only when the intent carries an AppDevice; without one the
 * screen shows only the title extra and no button is wired. While the activity is resumed, a
 * status listener is registered, and each matching device-buffer change recolors the icon on the
 * UI thread. onPause removes the listener.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.NormalCutainControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

/**
 * 窗帘
 */
public class CurtainDriveHorizontalActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.tv_remoteleft)
    IconfontRemoteNormal tv_remoteleft;
    @BindView(R.id.tv_remotemiddle)
    IconfontRemoteNormal tv_remotemiddle;
    @BindView(R.id.tv_remoteright)
    IconfontRemoteNormal tv_remoteright;

    @BindView(R.id.ll_clayout)
    LinearLayout ll_clayout;
    AppDevice appDevice = null;
    /**
     * Null when no AppDevice arrived. Every use checks for null except setData, which is reached
     * only once the control exists.
     */
    NormalCutainControl normalCutainControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_drive_horizontal);

        ButterKnife.bind(this);
        // Both branches below overwrite this title.
        tvTitle.setText(getResources().getString(R.string.saturday));

        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        String deviceTitle = getIntent().getStringExtra(AppConstant.DEVICETITLE);
        tv_fontright.setVisibility(View.GONE);
        if (appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());
            normalCutainControl = new NormalCutainControl(appDevice);
            // Colors the icon from the current state right away, before any status change arrives.
            setData();
            tv_fontright.setOnClickListener(this);
            tv_remoteleft.setOnClickListener(this);
            tv_remotemiddle.setOnClickListener(this);
            tv_remoteright.setOnClickListener(this);

        } else {
            tvTitle.setText(deviceTitle);
        }

        // The button row spans the full screen width and is one third of that width tall: a 1080
        // px wide screen gives 360 px, with integer division.
        ViewGroup.LayoutParams layoutParams = ll_clayout.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = ScreenUtils.getScreenWidth(this) / 3;
        ll_clayout.setLayoutParams(layoutParams);
        tv_remoteleft.setText(getResources().getString(R.string.icon_kuoda));
        tv_remotemiddle.setText(getResources().getString(R.string.icon_pause));
        tv_remoteright.setText(getResources().getString(R.string.icon_shousuo));


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (normalCutainControl != null) {
            // Registered on each resume and removed on each pause, so updates are handled only
            // while the screen is in front and the listener does not outlive it.
            normalCutainControl.registerListener(new IMGStatusListener() {
                @Override
                public void onDataChange() {
                    // Views may only be touched on the UI thread, so setData is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("窗帘==");

                            setData();


                        }
                    });
                }

                @Override
                public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {

                    // Accepts only device-buffer updates whose D3, D4 and D5 equal this device's
                    // floor id, room id and device number. Updates for any other device or buffer
                    // type are ignored.
                    return bufferType == BufferType.DEVICEBUFFER &&
                            crmDevice.getD3() == appDevice.getFloorid() &&
                            crmDevice.getD4() == appDevice.getRoomid() &&
                            crmDevice.getD5() == appDevice.getDevice();
                }
            });
        }

    }


    private void setData() {

        // Orange means on and white means off. The state is read from the control on every call
        // rather than cached.
        if (normalCutainControl.isOn()) {
            tv_fontright.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            tv_fontright.setTextColor(mContext.getResources().getColor(R.color.white));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (normalCutainControl != null) {
            normalCutainControl.unregisterListener();
        }
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each button sends one command through the control, and nothing is sent while the control
        // is null.
        switch (view.getId()) {
            case R.id.tv_fontright:
                if (normalCutainControl != null) {
                    normalCutainControl.toggleDevice();
                }
                break;
            case R.id.tv_remoteleft:
                if (normalCutainControl != null) {
                    normalCutainControl.openCurtain();
                }
                break;
            case R.id.tv_remotemiddle:
                if (normalCutainControl != null) {
                    normalCutainControl.stopCurtain();
                }
                break;
            case R.id.tv_remoteright:
                if (normalCutainControl != null) {
                    normalCutainControl.closeCurtain();
                }
                break;

        }
    }
}
