/*
 * The vertical twin of CurtainDriveHorizontalActivity, for curtains driven up and down (051-3):
 * the same screen and commands (up = open, stop, down = close, the toggle and its state colour),
 * on a layout whose three buttons stand in a column one third of the screen wide.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.ViewGroup;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.utils.ScreenUtils;

/**
 * 垂直窗帘
 */
public class CurtainDriveVerticalActivity extends CurtainDriveHorizontalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup.LayoutParams layoutParams = ll_clayout.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this) / 3;
        layoutParams.height = ScreenUtils.getScreenWidth(this);
        ll_clayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_curtain_drive_vertical);
    }
}
