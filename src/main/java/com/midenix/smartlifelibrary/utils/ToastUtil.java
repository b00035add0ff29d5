/*
 * Toasts on the main thread with the application context from AppContext; callable from any thread.
 */
package com.midenix.smartlifelibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.midenix.smartlifelibrary.base.AppContext;

public class ToastUtil {
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(final String msg, final int duration) {
        // On the main thread the toast is shown at once instead of being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Needs AppContext.init to have run first; otherwise getInstance() is null and this
            // call throws.
            Toast.makeText(AppContext.getInstance().mContext, msg, duration).show();
            return;
        }
        // From other threads the toast is posted; msg and duration are final so the anonymous
        // Runnable can capture them.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getInstance().mContext, msg, duration).show();
            }
        });
    }
}
