// Stand-in for kareluo PopupMenuView (me.kareluo.ui, not served here): a pop-up list of OptionMenu
// entries shown under an anchor view. The resource given to the constructor is the layout of one
// entry (its first TextView gets the title); 0 means a plain TextView.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PopupMenuView extends PopupWindow {
    private final Context context;
    private final int itemLayout;
    private final LinearLayout menuLayout;
    private List<OptionMenu> menus = new ArrayList<>();
    private OptionMenuView.OnOptionMenuClickListener listener;

    public PopupMenuView(Context context) {
        this(context, 0);
    }

    public PopupMenuView(Context context, int itemLayout) {
        super(context);
        this.context = context;
        this.itemLayout = itemLayout;
        menuLayout = new LinearLayout(context);
        setContentView(menuLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setMenuItems(List<OptionMenu> menus) {
        this.menus = menus == null ? new ArrayList<OptionMenu>() : menus;
        menuLayout.removeAllViews();
        for (int i = 0; i < this.menus.size(); i++) {
            final int position = i;
            View item = itemLayout != 0 ? LayoutInflater.from(context).inflate(itemLayout, menuLayout, false) : new TextView(context);
            TextView title = firstTextView(item);
            if (title != null) {
                title.setText(this.menus.get(i).getTitle());
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener.onOptionMenuClick(position, PopupMenuView.this.menus.get(position))) {
                        dismiss();
                    }
                }
            });
            menuLayout.addView(item);
        }
    }

    public void setOrientation(int orientation) {
        menuLayout.setOrientation(orientation);
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // The menu always drops below the anchor, unlike the library, which picks the side with
        // room.
        showAsDropDown(anchor);
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
