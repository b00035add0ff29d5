// Stand-in for LoopView (com.weigan.loopview, not served here): the wheel's selection callback.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
