// Stand-in for the project's renamed copy of jfeinstein10 SlidingMenu (com.slidingmenu; no artifact
// under this package): what an activity with a sliding menu offers.
package com.slidingmenu;

public interface SlidingActivityBase {
    void setBehindContentView(int layoutResID);

    SlidingMenu getSlidingMenu();
}
