/*
 * Shows a remote-control screen for a fresh-air device. It reads an AppDevice and a fallback title
 * from the launching intent, builds a FreshAirControl around the device, and paints the open/close
 * buttons and the low/mid/high speed rows from that control's state. While the screen is in the
 * foreground a status listener is registered on the control. Device-buffer updates that match this
 * device's floor, room and device numbers repaint the screen on the UI thread, and the listener is
 * dropped in onPause. Taps send open, close, toggle or speed commands through the same control.
 * The display changes only when the device reports back, never directly from a tap.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.FreshAirControl;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

/**
 * Description：新风遥控器
 */

public class NewTrendActivity extends BaseActivity {
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    IconfontLeftArrow mIvToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.ll_clayout)
    LinearLayout ll_clayout;
    @BindView(R.id.difeng_irn)
    IconfontRemoteNormal mDifengIrn;
    @BindView(R.id.difeng_tv)
    TextView mDifengTv;
    @BindView(R.id.difang_layout)
    LinearLayout mDifangLayout;
    @BindView(R.id.zhongfeng_irn)
    IconfontRemoteNormal mZhongfengIrn;
    @BindView(R.id.zhongfeng_tv)
    TextView mZhongfengTv;
    @BindView(R.id.zhongfang_layout)
    LinearLayout mZhongfangLayout;
    @BindView(R.id.gaofeng_irn)
    IconfontRemoteNormal mGaofengIrn;
    @BindView(R.id.gaofeng_tv)
    TextView mGaofengTv;
    @BindView(R.id.gaofeng_layout)
    LinearLayout mGaofengLayout;
    @BindView(R.id.rc_top_open)
    Button rc_top_open;
    @BindView(R.id.rc_top_close)
    Button rc_top_close;

    /**
     * Stays null when the intent carries no device. In that case freshAirControl is never created,
     * and every command and listener call below is skipped by its null check.
     */
    AppDevice appDevice = null;


    FreshAirControl freshAirControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_trend);
        ButterKnife.bind(this);
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        String deviceTitle = getIntent().getStringExtra(AppConstant.DEVICETITLE);

        tv_fontright.setVisibility(View.GONE);
        // Sizes the control strip to the full screen width and a third of that in height, e.g. a
        // 1080-pixel-wide screen gives 1080 by 360.
        ViewGroup.LayoutParams layoutParams = ll_clayout.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(NewTrendActivity.this);
        layoutParams.height = ScreenUtils.getScreenWidth(NewTrendActivity.this) / 3;
        ll_clayout.setLayoutParams(layoutParams);

        if (appDevice != null) {
            tvTitle.setText(appDevice.getUseingName());
            freshAirControl = new FreshAirControl(appDevice);
            getData();
            tvTitle.setText(appDevice.getUseingName());
        } else {
            tvTitle.setText(deviceTitle);
        }


    }

    /**
     * Repaints from the control's current state. Every speed icon and label is first reset to
     * white so that only one row can end up highlighted. The open or close button is marked
     * activated from isOn, and the row matching model value 1, 2 or 3 turns orange. It
     * dereferences freshAirControl, so it is only reached once the control exists.
     */
    private void getData() {
        mDifengIrn.setTextColor(mContext.getResources().getColor(R.color.white));
        mDifengTv.setTextColor(mContext.getResources().getColor(R.color.white));
        mZhongfengIrn.setTextColor(mContext.getResources().getColor(R.color.white));
        mZhongfengTv.setTextColor(mContext.getResources().getColor(R.color.white));
        mGaofengIrn.setTextColor(mContext.getResources().getColor(R.color.white));
        mGaofengTv.setTextColor(mContext.getResources().getColor(R.color.white));
        int fanSpeed = freshAirControl.getFreshAirModel();
        if (freshAirControl.isOn()) {
            rc_top_open.setActivated(true);
            rc_top_close.setActivated(false);
        } else {
            rc_top_open.setActivated(false);
            rc_top_close.setActivated(true);
        }
        // Any value other than 1, 2 or 3 leaves all three rows white; e.g. a value of 2 colours
        // only the middle row orange.
        switch (fanSpeed) {
            case 1:
                mDifengIrn.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
                mDifengTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
                break;
            case 2:
                mZhongfengIrn.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
                mZhongfengTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
                break;
            case 3:
                mGaofengIrn.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
                mGaofengTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
                break;
            default:
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister call in onPause, so status updates drive repaints only while
        // the screen is in the foreground.
        if (freshAirControl != null) {
            freshAirControl.registerListener(new IMGStatusListener() {
                @Override
                public void onDataChange() {
                    // The repaint is posted with runOnUiThread because getData changes views,
                    // which Android allows only from the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getData();
                        }
                    });

                }

                @Override
                public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                    return bufferType == BufferType.DEVICEBUFFER && crmDevice.getD3() == appDevice.getFloorid() && crmDevice.getD4() == appDevice.getRoomid() && crmDevice.getD5() == appDevice.getDevice();
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (freshAirControl != null) {
            freshAirControl.unregisterListener();

        }
    }

    /**
     * One handler serves all seven bound views and dispatches on the view id. The back arrow just
     * closes the screen, and every other case sends a command only when a control exists.
     */
    @OnClick({R.id.tv_fontright, R.id.iv_toggle, R.id.rc_top_open, R.id.rc_top_close, R.id.difang_layout, R.id.zhongfang_layout, R.id.gaofeng_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fontright:
                if (freshAirControl != null) {
                    freshAirControl.toggleDevice();
                }
                break;
            case R.id.difang_layout:
                if (freshAirControl != null) {
                    freshAirControl.lowSpeed();
                }
                break;
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.rc_top_open:
                if (freshAirControl != null) {
                    freshAirControl.openDevice();
                }
                break;
            case R.id.rc_top_close:
                if (freshAirControl != null) {
                    freshAirControl.closeDevice();
                }
                break;
            case R.id.zhongfang_layout:
                if (freshAirControl != null) {
                    freshAirControl.midSpeed();
                }
                break;
            case R.id.gaofeng_layout:
                if (freshAirControl != null) {
                    freshAirControl.highSpeed();
                }
                break;

            default:
                break;

        }

    }


}
