/*
 * Wraps an AlertDialog.Builder preset with resource-string title, message, settings and cancel
 * buttons, and routes the user's choice to a SettingService: positive calls execute(), negative
 * calls cancel(). The fluent setters only change the builder, so they must be called before
 * show(), which builds and displays the dialog. The package-private constructor means instances
 * are created only inside this package.
 */
package com.midenix.smartlifelibrary.runtimepermissions;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.midenix.smartlifelibrary.R;

/**
 * Alert dialog about set user permissions.
 */
public class SettingDialog {

    /**
     * Reads mSettingService at click time; the constructor has set it by then, because a click can
     * only happen after show().
     */
    private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: {
                    mSettingService.execute();
                    break;
                }
                case DialogInterface.BUTTON_NEGATIVE: {
                    mSettingService.cancel();
                    break;
                }
                // Other button codes, such as neutral, do nothing.
                default: {
                    break;
                }
            }
        }
    };

    private AlertDialog.Builder mBuilder;
    private SettingService mSettingService;

    SettingDialog(Context context, SettingService settingService) {
        // setCancelable(false) prevents back-press or outside-touch dismissal, so one of the two
        // buttons always decides between execute() and cancel().
        this.mBuilder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_failed)
                .setMessage(R.string.permission_message_permission_failed)
                .setPositiveButton(R.string.permission_setting, mClickListener)
                .setNegativeButton(R.string.permission_cancel, mClickListener);
        this.mSettingService = settingService;
    }

    /**
     * Set dialog title.
     *
     * @param title title.
     */
    public SettingDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    /**
     * Set dialog title.
     *
     * @param titleId titles from resources can be set.
     */
    public SettingDialog setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    /**
     * Set dialog message.
     *
     * @param message message.
     */
    public SettingDialog setMessage(String message) {
        mBuilder.setMessage(message);
        return this;
    }

    /**
     * Set dialog message.
     *
     * @param messageId message from resources can be set.
     */
    public SettingDialog setMessage(int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    /**
     * Set Negative button text.
     *
     * @param negativeText text.
     */
    public SettingDialog setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
        // Replaces mClickListener for the negative button, so mSettingService.cancel() runs only
        // if negativeListener calls it.
        mBuilder.setNegativeButton(negativeText, negativeListener);
        return this;
    }

    /**
     * Set Negative button text.
     *
     * @param negativeId text from resources can be set.
     */
    public SettingDialog setNegativeButton(int negativeId, DialogInterface.OnClickListener negativeListener) {
        mBuilder.setNegativeButton(negativeId, negativeListener);
        return this;
    }

    /**
     * Set Positive button text.
     *
     * @param positiveText text.
     */
    public SettingDialog setPositiveButton(String positiveText) {
        // Keeps mClickListener, so the positive button still calls execute().
        mBuilder.setPositiveButton(positiveText, mClickListener);
        return this;
    }

    /**
     * Set Positive button text.
     *
     * @param positiveId text from resources can be set.
     */
    public SettingDialog setPositiveButton(int positiveId) {
        mBuilder.setPositiveButton(positiveId, mClickListener);
        return this;
    }

    /**
     * Create and show a dialog.
     */
    public void show() {
        // Every call creates and shows a fresh dialog from the current builder state.
        mBuilder.show();
    }

}
