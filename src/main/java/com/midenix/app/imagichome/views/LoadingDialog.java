/*
 * A non-cancelable progress dialog that shows itself when created; callers only dismiss it
 * (show() again is harmless).
 */
package com.midenix.app.imagichome.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        show();
    }
}
