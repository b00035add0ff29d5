/*
 * Hosts the onboarding pager: a ViewPager shows four guide fragments from a fixed list, and a row
 * of dot views tracks the current page. onCreate builds the list before creating the adapter,
 * because getItem and getCount read it. initDots fills the dot array before installing the page
 * listener that indexes into it. The button closes the screen when it was opened with the "about"
 * extra. Otherwise it records that the guide was seen and routes to AnQuanHuanJingActivity or to
 * the phone or tablet login.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private Button lijitiyan;
    private LinearLayout ll;

    /**
     * Fixed page list built once in onCreate. The adapter hands out these same instances by
     * position.
     */
    private List<Fragment> views;
    /**
     * Children of the dot container in layout order, where index i marks page i.
     */
    private View[] imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.id_pager);
        lijitiyan = (Button) findViewById(R.id.id_lijitiyan);
        ll = (LinearLayout) findViewById(R.id.id_lijitiyan_dot);
        views = new ArrayList<Fragment>();
        views.add(new Guide1Fragment());
        views.add(new Guide2Fragment());
        views.add(new Guide3Fragment());
        views.add(new Guide4Fragment());
        ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // 初始化小圆点和监听器
        initDots();
        lijitiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the "about" extra the button only closes this screen and writes no flags.
                if (getIntent().hasExtra("about")) {
                    finish();
                } else {
                    // Sets the FIRST flag on every non-about path before routing. If the ANQUAN
                    // flag reads false, AnQuanHuanJingActivity opens. Otherwise a platform string
                    // of exactly "phone" opens LoginActivity, and any other value opens
                    // PadLoginActivity.
                    SPUtil.getInstance(mContext).putBoolean(AppConstant.FIRST, true);
                    if (!SPUtil.getInstance(mContext).getBoolean(AppConstant.ANQUAN)) {
                        startActivity(new Intent(mContext, AnQuanHuanJingActivity.class));
                    } else if ("phone".equals(SDKEnvironment.getPlatform())) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        startActivity(new Intent(mContext, PadLoginActivity.class));
                    }
                }
            }
        });
    }

    /**
     * 设置小圆点和监听器
     */
    private void initDots() {
        // Assumes the dot container holds one child per page, since onPageSelected indexes this
        // array by page position.
        imageViews = new View[ll.getChildCount()];

        for (int i = 0; i < ll.getChildCount(); i++) {
            imageViews[i] = ll.getChildAt(i);
        }

        // The listener is installed only after imageViews is filled, because onPageSelected reads
        // the array.
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // Marks the selected page's dot and resets every other dot. With four dots and pos 2,
            // dot 2 gets dot_select and dots 0, 1 and 3 get dot_default.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[pos].setBackgroundResource(R.drawable.dot_select);
                if (pos != i) {
                    imageViews[i].setBackgroundResource(R.drawable.dot_default);
                }
            }
        }

    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance from views rather than creating a new fragment per
            // call.
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }
    }
}
