// Stand-in for kareluo PopupMenuView (me.kareluo.ui, not served here): one entry of a pop-up menu.
package me.kareluo.ui;

public class OptionMenu {
    private final CharSequence title;

    public OptionMenu(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
