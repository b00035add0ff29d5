/*
 * Base of the intercom screens: the app's BaseActivity (title bar, activity list, eventbus
 * registration) plus mTvToolbarTitle, the title bar's title view.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.view.View;
import android.widget.TextView;

import com.midenix.app.imagichome.R;

public class BaseActivity extends com.midenix.app.imagichome.base.BaseActivity {
    protected TextView mTvToolbarTitle;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mTvToolbarTitle = findViewById(R.id.toolbar_title);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mTvToolbarTitle = findViewById(R.id.toolbar_title);
    }
}
