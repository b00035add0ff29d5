/*
 * Shows one room, read from the intent extra "data", in two panes. The right pane always holds
 * PadFangjianShebeiFragment. The left pane switches between FangjianHuanjingFragment and
 * PadSXTFragment through two tab TextViews, and the disabled tab marks the one on screen. onCreate
 * must read the room before it triggers the first tab click, because onClick builds its fragments
 * from fangjianBean.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianBean;
import com.midenix.app.sdk.business.MGPlayingMusicService;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.userbean.UserLocalSetting;

public class PadFangJianActivity extends BaseActivity implements View.OnClickListener {
    private TextView mHuanjingTv;
    private TextView mSxtTv;
    private FangjianBean fangjianBean;
    MGSettingService settingService = new MGSettingService();
    UserLocalSetting setting;
    MGPlayingMusicService mgPlayingMusicService = new MGPlayingMusicService();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_fang_jian);
        initView();
        // This must run before performClick below. If the "data" extra is missing, fangjianBean
        // stays null and the getRoom() chain throws.
        fangjianBean = (FangjianBean) getIntent().getSerializableExtra("data");

        setMyTitle(fangjianBean.getRoom().getAppRoom().getUseingName());
        // The click goes through onClick, so the left pane opens on FangjianHuanjingFragment with
        // that tab disabled.
        mHuanjingTv.performClick();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.right_addlayout, PadFangjianShebeiFragment.newInstance(fangjianBean));
        transaction.commit();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the music bar follows whatever the service reports
        // after returning from another screen.
        showMusciBar(mgPlayingMusicService.isHavingPlayingMusics());
    }
    private void initView() {
        mHuanjingTv = (TextView) findViewById(R.id.huanjing_tv);
        mHuanjingTv.setOnClickListener(this);
        mSxtTv = (TextView) findViewById(R.id.sxt_tv);
        mSxtTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.huanjing_tv) {
            // The tab that was pressed is disabled so that it cannot be tapped again. The other
            // tab is re-enabled as the way back.
            mHuanjingTv.setEnabled(false);
            mSxtTv.setEnabled(true);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.left_addlayout, FangjianHuanjingFragment.newInstance(fangjianBean));
            transaction.commit();
        } else if (i == R.id.sxt_tv) {
            mHuanjingTv.setEnabled(true);
            mSxtTv.setEnabled(false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.left_addlayout, PadSXTFragment.newInstance(fangjianBean.getRoom().getAppRoom()));
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. It puts fresh instances in both panes,
        // built from the same fangjianBean, and leaves the left pane on PadSXTFragment with
        // matching tab states.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            mHuanjingTv.setEnabled(true);
            mSxtTv.setEnabled(false);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.left_addlayout, PadSXTFragment.newInstance(fangjianBean.getRoom().getAppRoom()));
            transaction.commit();

            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            transaction2.replace(R.id.right_addlayout, PadFangjianShebeiFragment.newInstance(fangjianBean));
            transaction2.commit();

        }
    }

}
