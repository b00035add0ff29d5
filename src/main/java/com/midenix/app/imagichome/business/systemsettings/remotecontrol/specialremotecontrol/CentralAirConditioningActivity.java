/*
 * Hosts two tabs for one device, Wendu and Shidu, each backed by a fragment that is created the
 * first time its tab is chosen and then kept. The layout depends on the platform. ButterKnife then
 * wires the views and the click handler, and the device and title are read from the intent. Each
 * tab click opens a fresh transaction in the shared transaction field, hides every existing
 * fragment and greys both tabs, then adds or shows the chosen fragment and highlights its tab. The
 * Wendu tab is selected on start by a simulated click.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;

/**
 * 温湿度
 */
public class CentralAirConditioningActivity extends BaseActivity {

    AppDevice appDevice;

    @BindView(R.id.tv_icon_wendu)
    IconfontNormal tvIconWendu;
    @BindView(R.id.tv_wendu)
    TextView tvWendu;
    @BindView(R.id.ll_wendu)
    LinearLayout llWendu;
    @BindView(R.id.tv_icon_shidu)
    IconfontNormal tvIconShidu;
    @BindView(R.id.tv_shidu)
    TextView tvShidu;
    @BindView(R.id.ll_shidu)
    LinearLayout llShidu;
    @BindView(R.id.add_content)
    LinearLayout addContent;
    String deviceTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact string "phone" picks the phone layout; any other platform value, null
        // included, gets the pad layout.
        if ("phone".equals(SDKEnvironment.getPlatform())) {
            setContentView(R.layout.activity_cc_remote_control);
        } else {
            setContentView(R.layout.activity_pad_remote_control);
        }


        // Binding must come before any view field is used, since the performClick below needs
        // llWendu and the click listener set here.
        ButterKnife.bind(this);
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        deviceTitle = getIntent().getStringExtra(AppConstant.DEVICETITLE);
        // manager must be set before the simulated click below, because the click handler begins
        // its transaction from it.
        manager = getSupportFragmentManager();
        wenDuFragment = (WenDuFragment) manager.findFragmentByTag(WenDuFragment.class.getName());
        shiDuFragment = (ShiDuFragment) manager.findFragmentByTag(ShiDuFragment.class.getName());
        // The simulated click goes through the bound listener to onViewClicked, so the Wendu
        // fragment is shown and its tab highlighted when the screen opens.
        llWendu.performClick();
    }

    private FragmentManager manager;
    /**
     * Holds the transaction opened for the current click. hideAll and switchContent both write to
     * it, so it must be begun before either runs, and switchContent commits it once.
     */
    private FragmentTransaction transaction;
    /**
     * Fragments are created on first selection and kept, so switching back reuses the same
     * instance and its state instead of building a new one.
     */
    private WenDuFragment wenDuFragment = null;
    private ShiDuFragment shiDuFragment = null;

    @OnClick({R.id.ll_shidu, R.id.ll_wendu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shidu:
                // A new transaction is needed per click because a committed FragmentTransaction
                // cannot be committed again.
                transaction = manager.beginTransaction();
                hideAll();
                if (shiDuFragment == null) {
                    shiDuFragment = ShiDuFragment.newInstance(appDevice, deviceTitle);
                }
                switchContent(shiDuFragment);

                tvIconShidu.setTextColor(CentralAirConditioningActivity.this.getResources().getColor(R.color.colorPrimaryOrange));
                tvShidu.setTextColor(CentralAirConditioningActivity.this.getResources().getColor(R.color.colorPrimaryOrange));
                break;
            case R.id.ll_wendu:
                transaction = manager.beginTransaction();
                hideAll();
                if (wenDuFragment == null) {
                    wenDuFragment = WenDuFragment.newInstance(appDevice, deviceTitle);
                }
                switchContent(wenDuFragment);

                tvIconWendu.setTextColor(CentralAirConditioningActivity.this.getResources().getColor(R.color.colorPrimaryOrange));
                tvWendu.setTextColor(CentralAirConditioningActivity.this.getResources().getColor(R.color.colorPrimaryOrange));
                break;
        }
    }


    /**
     * Adds the fragment to add_content while isAdded is false, and only shows it afterwards. In
     * both cases it commits the transaction that hideAll filled with hides, so the hide and the
     * show happen together under the fade animation.
     */
    private void switchContent(Fragment currentFragment) {
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (!currentFragment.isAdded()) {
            transaction.add(R.id.add_content, currentFragment, currentFragment.getClass().getName()).commit();
        } else {
            transaction.show(currentFragment).commit();
        }
    }

    /**
     * Resets all four tab labels to danwhite and queues a hide for each fragment already created,
     * skipping those still null. The caller recolors the chosen tab afterwards.
     */
    private void hideAll() {
        tvIconWendu.setTextColor(getResources().getColor(R.color.danwhite));
        tvWendu.setTextColor(getResources().getColor(R.color.danwhite));
        tvIconShidu.setTextColor(getResources().getColor(R.color.danwhite));
        tvShidu.setTextColor(getResources().getColor(R.color.danwhite));
        if (wenDuFragment != null)
            transaction.hide(wenDuFragment);
        if (shiDuFragment != null)
            transaction.hide(shiDuFragment);
    }

}
