// Stand-in for kareluo PopupMenuView (me.kareluo.ui, not served here): the menu's click callback.
package me.kareluo.ui;

public class OptionMenuView {
    public interface OnOptionMenuClickListener {
        /** @return true to close the menu */
        boolean onOptionMenuClick(int position, OptionMenu menu);
    }
}
