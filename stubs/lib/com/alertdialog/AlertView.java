// Stand-in for the project's renamed copy of Android-AlertView (com.alertdialog; no artifact under this
// package): a dialog with a title, a message, optional extra views and buttons. Positions: the
// destructive buttons then the others, from 0; cancel is -1. A press calls the listener, then closes.
package com.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    public enum Style {
        ActionSheet,
        Alert
    }

    private static final int CANCELPOSITION = -1;

    private final Dialog dialog;
    private final LinearLayout extViews;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        if (title != null && title.length() > 0) {
            root.addView(text(context, title, Color.BLACK, 18));
        }
        if (msg != null && msg.length() > 0) {
            root.addView(text(context, msg, Color.DKGRAY, 15));
        }
        extViews = new LinearLayout(context);
        extViews.setOrientation(LinearLayout.VERTICAL);
        root.addView(extViews);

        List<String> items = new ArrayList<>();
        if (destructive != null) {
            items.addAll(Arrays.asList(destructive));
        }
        int destructiveCount = items.size();
        if (others != null) {
            items.addAll(Arrays.asList(others));
        }
        int buttonCount = items.size() + (cancel != null ? 1 : 0);
        LinearLayout buttons = new LinearLayout(context);
        boolean horizontal = style == Style.Alert && buttonCount <= 2;
        buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (cancel != null && horizontal) {
            buttons.addView(button(context, cancel, Color.GRAY, CANCELPOSITION, onItemClickListener, true));
        }
        for (int i = 0; i < items.size(); i++) {
            int color = i < destructiveCount ? Color.RED : Color.rgb(0x00, 0x7A, 0xFF);
            buttons.addView(button(context, items.get(i), color, i, onItemClickListener, horizontal));
        }
        if (cancel != null && !horizontal) {
            buttons.addView(button(context, cancel, Color.GRAY, CANCELPOSITION, onItemClickListener, false));
        }
        root.addView(buttons);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    private static TextView text(Context context, String s, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 8, 0, 8);
        return view;
    }

    private View button(Context context, String s, int color, final int position,
                        final OnItemClickListener listener, boolean weighted) {
        TextView view = text(context, s, color, 17);
        int height = (int) (44 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(weighted ? new LinearLayout.LayoutParams(0, height, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        return view;
    }

    public AlertView addExtView(View extView) {
        if (extView.getParent() instanceof ViewGroup) {
            ((ViewGroup) extView.getParent()).removeView(extView);
        }
        extViews.addView(extView);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
