/*
 * The login screens' progress dialog: shown on creation with the "logging in" text, not
 * cancelable; callers only dismiss it.
 */
package com.midenix.app.imagichome.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midenix.app.imagichome.R;

/**
 * Built in code, with no layout resource. The constructor shows the dialog, so callers only keep
 * it to dismiss it later.
 */
public class LoginLoadingDialog extends Dialog {
    public LoginLoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The spinner sits above the text in a vertical, centred layout with 40 px padding on each
        // side.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.login_loading);
        text.setTextColor(Color.DKGRAY);
        layout.addView(text);
        setContentView(layout);
        // Because show() runs in the constructor, the dialog must be created on the UI thread with
        // a context that can show a window, such as an activity.
        show();
    }
}
