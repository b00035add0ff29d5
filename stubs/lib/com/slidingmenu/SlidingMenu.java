// Stand-in for the project's renamed copy of jfeinstein10 SlidingMenu (com.slidingmenu; no artifact
// under this package), on androidx DrawerLayout: the menu ("behind" view) is a drawer that slides in
// over the content from the left (or right). attachToActivity moves the activity's content into it.
package com.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class SlidingMenu extends DrawerLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    private final FrameLayout content;
    private final FrameLayout behind;
    private int gravity = GravityCompat.START;
    private int behindOffset;
    private int behindWidth = -1;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        behind = new FrameLayout(context);
        behind.setBackgroundColor(Color.WHITE);
        behind.setClickable(true);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
    }

    /** Puts the activity's content (SLIDING_CONTENT) or its whole window (SLIDING_WINDOW) inside this menu. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        View child = parent.getChildAt(0);
        if (child != null) {
            parent.removeView(child);
            content.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The menu's layout. */
    public void setMenu(int res) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, behind, true);
    }

    public void setMode(int mode) {
        gravity = mode == RIGHT ? GravityCompat.END : GravityCompat.START;
        ((LayoutParams) behind.getLayoutParams()).gravity = gravity;
        requestLayout();
    }

    public void setBehindOffsetRes(int resID) {
        behindOffset = getResources().getDimensionPixelSize(resID);
        behindWidth = -1;
        requestLayout();
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
        requestLayout();
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(Drawable d) {
        if (d != null) {
            setDrawerShadow(d, gravity == GravityCompat.END ? Gravity.END : Gravity.START);
        }
    }

    /** How dark the content gets under the open menu, 0 to 1. */
    public void setFadeDegree(float f) {
        setScrimColor(Color.argb((int) (f * 255), 0, 0, 0));
    }

    /** TOUCHMODE_NONE: only toggle() opens the menu; else a swipe from the edge opens it too. */
    public void setTouchModeAbove(int mode) {
        setDrawerLockMode(mode == TOUCHMODE_NONE ? LOCK_MODE_LOCKED_CLOSED : LOCK_MODE_UNLOCKED);
    }

    /** The drawer slides over a still content, so the menu's own scroll has no scale to take. */
    public void setBehindScrollScale(float f) {
    }

    public void setOnOpenedListener(final OnOpenedListener listener) {
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                listener.onOpened();
            }
        });
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isDrawerOpen(gravity)) {
            closeDrawer(gravity, animate);
        } else {
            openDrawer(gravity, animate);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = behindWidth > 0 ? behindWidth : MeasureSpec.getSize(widthMeasureSpec) - behindOffset;
        behind.getLayoutParams().width = Math.max(0, width);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
