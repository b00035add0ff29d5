/*
 * Pop-ups: a bottom sheet with a title, a wheel of options and an OK button that reports the option
 * the wheel stops on.
 */
package com.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weigan.loopview.LoopView;

import java.util.ArrayList;

/**
 * Holds only static members; alertBottomWheelOption builds its whole dialog in code, with no
 * layout file.
 */
public class PopUtil {

    /**
     * Callback of the OK button: v is that button and position is the index in items that the
     * wheel shows when OK is pressed.
     */
    public interface OnWheelViewClick {
        void onClick(View v, int position);
    }

    /**
     * Shows items on a wheel at the bottom of the screen, starting at selectedIndex; OK closes the
     * sheet and passes the chosen index to the listener, Cancel only closes it.
     */
    public static void alertBottomWheelOption(Context context, String title, ArrayList<String> items,
                                              int selectedIndex, final OnWheelViewClick listener) {
        final Dialog dialog = new Dialog(context);
        // Removes the dialog's own title bar, so the centred title in the bar below is the only
        // title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        bar.addView(cancel);
        // Zero width with weight 1 gives the title all the space left between Cancel and OK, so
        // the buttons stay at the two ends.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        root.addView(bar);

        final LoopView loopView = new LoopView(context);
        loopView.setItems(items);
        // For items a, b, c and selectedIndex 2 the wheel opens on c; if it is left unturned, OK
        // reports 2.
        loopView.setInitPosition(selectedIndex);
        root.addView(loopView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener may open another dialog; a null
                // listener makes OK act like Cancel.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v, loopView.getSelectedItem());
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The transparent background leaves only the white root visible, and bottom gravity with
        // full width places the sheet along the lower edge of the screen.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
