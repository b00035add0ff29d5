/*
 * Shows the system time and the local time from MGSystemTimeService and lets the user trigger a
 * sync. The status listener is registered in onResume and removed in onPause, so the two time
 * fields update only while the screen is in the foreground. Each data change is posted to the UI
 * thread and refills both fields from the service. The sync button only calls synSystemTime, and
 * the new values appear once the service reports a change.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGSystemTimeService;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class TimeCheckActivity extends BaseActivity {
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_icon_zhineng)
    IconfontNormal tvIconZhineng;
    @BindView(R.id.tv_time_zhineng)
    TextView tvTimeZhineng;
    @BindView(R.id.tv_icon_local)
    IconfontNormal tvIconLocal;
    @BindView(R.id.tv_time_local)
    TextView tvTimeLocal;
    @BindView(R.id.tv_time_tongbu)
    TextView tvTimeTongbu;

    protected MGSystemTimeService systemTimeService = new MGSystemTimeService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_check);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.synsystime);
    }

    @OnClick({R.id.iv_toggle, R.id.tv_time_tongbu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_time_tongbu:
                systemTimeService.synSystemTime();
                break;
        }
    }

    /**
     * Both times are read fresh from the service on every call rather than taken from the change
     * event.
     */
    protected void updateTime() {
        tvTimeZhineng.setText(systemTimeService.getSystemTime());
        tvTimeLocal.setText(systemTimeService.getLocalTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // passFilter returns true for every device and buffer type, so every change reported to
        // this listener causes a refresh.
        systemTimeService.registerListener(new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                return true;
            }

            @Override
            public void onDataChange() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTime();
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause pairs with the registration in onResume.
        systemTimeService.unregisterListener();
        super.onPause();
    }
}
