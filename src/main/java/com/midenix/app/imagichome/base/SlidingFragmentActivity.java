/*
 * A BaseActivity with a sliding menu (the main screen's drawer): setBehindContentView puts the
 * menu's layout behind the content, which the SlidingMenu takes over on first use; getSlidingMenu
 * hands it to the subclass to configure and toggle.
 */
package com.midenix.app.imagichome.base;

import com.slidingmenu.SlidingActivityBase;
import com.slidingmenu.SlidingMenu;

public class SlidingFragmentActivity extends BaseActivity implements SlidingActivityBase {
    private SlidingMenu slidingMenu;

    @Override
    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(layoutResID);
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
            slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        }
        return slidingMenu;
    }

    public void toggle() {
        getSlidingMenu().toggle();
    }
}
