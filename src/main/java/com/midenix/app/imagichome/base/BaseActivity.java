/*
 * Base of the app's screens (AppCompat). mContext is the activity. It registers the activity in
 * TApplication's list (for exit) and on the org.simple.eventbus bus (for @Subscriber methods),
 * and undoes both in onDestroy. After setContentView it sets up the title bar of the layout, if
 * it has one (R.id.toolbar, see layout_toolbar): the left icon (back by default, hook
 * titleLeftIconClick), the title, a middle container, the right action (hidden until the hook
 * titleRightTextView shows it), the new-message dot and the music bar, whose tap opens the
 * playing list. Subclasses bind their own views (ButterKnife) after setContentView.
 */
package com.midenix.app.imagichome.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import org.simple.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected IconfontNormal leftIconView;
    protected IconfontNormal rightIconView;
    protected TextView titleView;
    protected ViewGroup titleMidContainer;
    public View new_point;
    private Toolbar titleToolbar;
    private View musicBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TApplication.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        TApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setUpTitlebar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setUpTitlebar();
    }

    /**
     * Sets up the layout's title bar once; a layout without R.id.toolbar is left alone.
     */
    protected void setUpTitlebar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null || toolbar == titleToolbar) {
            return;
        }
        titleToolbar = toolbar;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        leftIconView = toolbar.findViewById(R.id.toolbar_left_icon);
        titleView = toolbar.findViewById(R.id.toolbar_title);
        titleMidContainer = toolbar.findViewById(R.id.toolbar_mid_container);
        rightIconView = toolbar.findViewById(R.id.toolbar_right_text);
        new_point = toolbar.findViewById(R.id.new_point);
        musicBar = toolbar.findViewById(R.id.music_bar);
        if (leftIconView != null) {
            leftIconView.setVisibility(showTitleLeftIcon() ? View.VISIBLE : View.GONE);
            leftIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleLeftIconClick(v);
                }
            });
        }
        if (musicBar != null) {
            musicBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent().setClassName(BaseActivity.this,
                            "com.midenix.app.imagichome.business.categoryservice.YinyuePlayingListActivity"));
                }
            });
        }
        if (rightIconView != null) {
            rightIconView.setVisibility(View.GONE);
            titleRightTextView(rightIconView);
        }
        myToolbar(toolbar);
    }

    public void setMyTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setMyTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    //左侧图标
    protected void setTitleLeftIcon(int stringRes) {
        if (leftIconView != null) {
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setText(stringRes);
        }
    }

    //普通返回
    protected void setTitleLeftIconNormalBack() {
        if (leftIconView != null) {
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setText(R.string.icon_fanhui);
            leftIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected boolean showTitleLeftIcon() {
        return true;
    }

    protected void titleLeftIconClick(View v) {
        finish();
    }

    /**
     * The right title action starts hidden; the default shows it, subclasses then set its text,
     * colour and click.
     */
    protected void titleRightTextView(IconfontNormal v) {
        v.setVisibility(View.VISIBLE);
    }

    protected void myToolbar(Toolbar toolbar) {
    }

    //音乐播放条
    public void showMusciBar(boolean show) {
        if (musicBar != null) {
            musicBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public String getAvatarUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("/data/") || url.startsWith("http")) {
            return url;
        }
        return getString(R.string.img_pre) + url;
    }
}
