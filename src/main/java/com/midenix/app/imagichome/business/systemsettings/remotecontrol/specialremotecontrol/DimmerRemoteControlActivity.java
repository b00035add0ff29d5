/*
 * Hosts two fragments for one device in add_content and switches between them with the llWendu and
 * llShidu tabs: DimmerFragment for the color picker and DimmerFavoritesFragment. Both are built on
 * first use from the AppDevice and title in the launching intent. Each tab click starts a
 * transaction, greys both tabs and hides every existing fragment in hideAll, then adds or shows
 * the chosen fragment and colors its tab, with switchContent committing. onCreate clicks llWendu
 * itself so the picker shows first, and DimmerFragment clicks llShidu after it saves a favorite.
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
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class DimmerRemoteControlActivity extends BaseActivity {

    @BindView(R.id.add_content)
    LinearLayout addContent;
    @BindView(R.id.tv_icon_wendu)
    IconfontNormal tvIconWendu;
    @BindView(R.id.tv_wendu)
    TextView tvWendu;
    /**
     * Clicked from onCreate to open the first tab.
     */
    @BindView(R.id.ll_wendu)
    public LinearLayout llWendu;
    @BindView(R.id.tv_icon_shidu)
    IconfontNormal tvIconShidu;
    @BindView(R.id.tv_shidu)
    TextView tvShidu;
    /**
     * Public so DimmerFragment can click it after saving a color.
     */
    @BindView(R.id.ll_shidu)
    public LinearLayout llShidu;
    private FragmentManager manager;
    /**
     * Shared by onViewClicked, hideAll and switchContent; each click begins a fresh transaction
     * and switchContent commits it, so hideAll must run after beginTransaction.
     */
    private FragmentTransaction transaction;

    /**
     * Created on first use and then kept, so switching back shows the same instance with its
     * state.
     */
    private DimmerFragment dimmerFragment = null;
    private DimmerFavoritesFragment dimmerFavoritesFragment = null;
    AppDevice appDevice;
    String deviceTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimmer_remote_control);
        ButterKnife.bind(this);
        appDevice= (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        deviceTitle= getIntent().getStringExtra(AppConstant.DEVICETITLE);
        manager = getSupportFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DimmerFragment) {
                dimmerFragment = (DimmerFragment) fragment;
            } else if (fragment instanceof DimmerFavoritesFragment) {
                dimmerFavoritesFragment = (DimmerFavoritesFragment) fragment;
            }
        }
        // Must come after manager is set, because the click handler begins a transaction on it.
        llWendu.performClick();
    }

    @OnClick({R.id.ll_wendu, R.id.ll_shidu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wendu:
                transaction = manager.beginTransaction();
                hideAll();
                if (dimmerFragment == null) {
                    dimmerFragment = DimmerFragment.newInstance(appDevice,deviceTitle);
                }
                switchContent(dimmerFragment);
                tvIconWendu.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                tvWendu.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                break;
            case R.id.ll_shidu:
                transaction = manager.beginTransaction();
                hideAll();
                if (dimmerFavoritesFragment == null) {
                    dimmerFavoritesFragment = DimmerFavoritesFragment.newInstance(appDevice,deviceTitle);
                }
                switchContent(dimmerFavoritesFragment);
                tvIconShidu.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                tvShidu.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                break;
        }
    }
    /**
     * 动态切换fragment
     */
    private void switchContent(Fragment fragment) {
        transaction.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        if (!fragment.isAdded()) {
            transaction.add(R.id.add_content, fragment)
                    .commit();
        } else {
            transaction.show(fragment)
                    .commit();
        }
    }

    /**
     * Resets both tabs to the inactive color and hides both fragments in the pending transaction;
     * the caller then recolors the chosen tab.
     */
    private void hideAll() {
        tvIconWendu.setTextColor(getResources().getColor(R.color.danwhite));
        tvWendu.setTextColor(getResources().getColor(R.color.danwhite));
        tvIconShidu.setTextColor(getResources().getColor(R.color.danwhite));
        tvShidu.setTextColor(getResources().getColor(R.color.danwhite));

        if (dimmerFragment != null) {
            transaction.hide(dimmerFragment);
        }
        if (dimmerFavoritesFragment != null) {
            transaction.hide(dimmerFavoritesFragment);
        }

    }
}
