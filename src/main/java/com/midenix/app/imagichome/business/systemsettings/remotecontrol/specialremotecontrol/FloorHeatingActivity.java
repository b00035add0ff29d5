/*
 * Screen for one floor heating device. It builds a WarmerControl from the AppDevice in the intent
 * and shows the room temperature, the set temperature on an arc gauge, the on/off state and the
 * manual or auto mode, while button taps become control commands. setData reads all of this state
 * from the control. It runs once in onCreate and again on the UI thread whenever the status
 * listener, registered in onResume and removed in onPause, sees an update for this device. Without
 * an AppDevice, only the title from the intent is shown and no control or handlers exist.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.WarmerControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.circleprogress.ArcProgress;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

// 地暖
public class FloorHeatingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.arc_progress)
    ArcProgress arcProgress;

    @BindView(R.id.rc_top_open)
    Button rc_top_open;
    @BindView(R.id.rc_top_close)
    Button rc_top_close;
    @BindView(R.id.tv_dushu)
    TextView tvDushu;
    @BindView(R.id.one_radio)
    Button oneRadio;
    @BindView(R.id.two_radio)
    Button twoRadio;
    @BindView(R.id.tv_jian)
    IconfontNormal tvJian;
    @BindView(R.id.tv_jia)
    IconfontNormal tvJia;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;

    /**
     * Both stay null when the intent has no AppDevice; the resume, pause and click paths check
     * warmerControl before using it.
     */
    AppDevice appDevice = null;
    WarmerControl warmerControl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_heating);
        ButterKnife.bind(this);
        // The gauge's scale tops out at 30, so set temperatures are drawn against a range of up to
        // 30.
        arcProgress.setMax(30);//集合要显示的最大值
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        String deviceTitle = getIntent().getStringExtra(AppConstant.DEVICETITLE);
        if (appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());
            warmerControl = new WarmerControl(appDevice);
            tv_fontright.setVisibility(View.GONE);
            tv_fontright.setOnClickListener(this);
            rc_top_open.setOnClickListener(this);
            rc_top_close.setOnClickListener(this);
            tvJia.setOnClickListener(this);
            tvJian.setOnClickListener(this);
            twoRadio.setOnClickListener(this);
            oneRadio.setOnClickListener(this);
            // Runs only after warmerControl exists, which setData requires.
            setData();
        } else {
            tvTitle.setText(deviceTitle);
        }

        // Sizes the gauge as a square three fifths of the screen width. The division is integer: a
        // 1080 px screen gives 216 * 3 = 648 px, and a 1084 px screen also gives 648.
        ViewGroup.LayoutParams lp = arcProgress.getLayoutParams();
        lp.width = (ScreenUtils.getScreenWidth(this) / 5) * 3;
        lp.height = (ScreenUtils.getScreenWidth(this) / 5) * 3;
        arcProgress.setLayoutParams(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (warmerControl != null) {
            // Registered on each resume and removed in onPause, so the screen follows device
            // updates only while it is in front.
            warmerControl.registerListener(new IMGStatusListener() {
                @Override
                public void onDataChange() {
                    // View updates must run on the UI thread, so setData is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    });
                }

                @Override
                public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                    // Passes only device-buffer updates whose D3, D4 and D5 match this device's
                    // floor id, room id and device number.
                    return bufferType == BufferType.DEVICEBUFFER && crmDevice.getD3() == appDevice.getFloorid() && crmDevice.getD4() == appDevice.getRoomid() && crmDevice.getD5() == appDevice.getDevice();
                }
            });
        }
    }

    /**
     * Requires warmerControl to be non-null; its callers run only after onCreate has created it.
     */
    private void setData() {
        // 设置温度
        String wendu = warmerControl.getRoomTemperature();
        tvDushu.setText(wendu);
        // 设置功能
        String settingTemperature = warmerControl.getSettingTemperature();
        // The string "--" is treated as no value and draws the gauge at 0; any other string is
        // parsed as an integer, so "24" draws 24.
        if ("--".equals(settingTemperature)) {
            arcProgress.setWenDuProgress(0);
        } else {
            arcProgress.setWenDuProgress(Integer.parseInt(settingTemperature));
        }

        // Exactly one of the open and close buttons is activated, marking the current power state.
        if (warmerControl.isOn()) {
            rc_top_open.setActivated(true);
            rc_top_close.setActivated(false);
        } else {
            rc_top_open.setActivated(false);
            rc_top_close.setActivated(true);
        }
        // The manual and auto highlights are checked independently, so each button is orange only
        // when its own mode test is true, and both can be white.
        if (warmerControl.isMannualModel()) {
            oneRadio.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            oneRadio.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        if (warmerControl.isAutoModel()) {
            twoRadio.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
        } else {
            twoRadio.setTextColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (warmerControl != null) {
            warmerControl.unregisterListener();
        }
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_fontright:
                if (warmerControl != null) {
                    warmerControl.toggleDevice();
                }
                break;
            case R.id.rc_top_open:
                if (warmerControl != null) {
                    warmerControl.openDevice();
                }
                break;
            case R.id.rc_top_close:
                if (warmerControl != null) {
                    warmerControl.closeDevice();
                }
                break;
            // Plus and minus only send the step command; the gauge and labels change only when
            // setData next runs.
            case R.id.tv_jia:
                if (warmerControl != null) {
                    warmerControl.upTemperature();
                }
                break;
            case R.id.tv_jian:
                if (warmerControl != null) {
                    warmerControl.downTemperature();
                }
                break;
            // two_radio selects auto mode and one_radio manual mode, matching the highlights that
            // setData applies.
            case R.id.two_radio:
                if (warmerControl != null) {
                    warmerControl.actionAuto();
                }
                break;
            case R.id.one_radio:
                if (warmerControl != null) {
                    warmerControl.actionMannual();
                }
                break;
        }
    }

}
