/*
 * Wraps an AlertDialog.Builder preset with resource-string title, message, resume and cancel
 * buttons, and forwards the user's choice to a Rationale: positive calls resume(), negative calls
 * cancel(). The fluent setters only change the builder, so they take effect only if called before
 * show(), which builds and displays the dialog. The constructor is package-private, so instances
 * are created only from inside this package.
 */
package com.midenix.smartlifelibrary.runtimepermissions;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.midenix.smartlifelibrary.R;

/**
 * Alert dialog about Rationale.
 */
public class RationaleDialog {

    /**
     * Shared by the default buttons and both positive-button setters; it reads mRationale at click
     * time, which is after the constructor has assigned it.
     */
    private DialogInterface.OnClickListener mClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE: {
                    mRationale.resume();
                    break;
                }
                case DialogInterface.BUTTON_NEGATIVE: {
                    mRationale.cancel();
                    break;
                }
                // Any other button code, such as neutral, is ignored.
                default: {
                    break;
                }
            }
        }
    };

    private AlertDialog.Builder mBuilder;
    private Rationale mRationale;

    RationaleDialog(Context context, Rationale rationale) {
        // setCancelable(false) keeps back-press and outside touches from dismissing the dialog, so
        // the Rationale gets resume() or cancel() from a button rather than being left waiting.
        this.mBuilder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.permission_title_permission_rationale)
                .setMessage(R.string.permission_message_permission_rationale)
                .setPositiveButton(R.string.permission_resume, mClickListener)
                .setNegativeButton(R.string.permission_cancel, mClickListener);
        this.mRationale = rationale;
    }

    /**
     * Set dialog title.
     *
     * @param title title.
     */
    public RationaleDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    /**
     * Set dialog title.
     *
     * @param titleId titles from resources can be set.
     */
    public RationaleDialog setTitle(int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    /**
     * Set dialog message.
     *
     * @param message message.
     */
    public RationaleDialog setMessage(String message) {
        mBuilder.setMessage(message);
        return this;
    }

    /**
     * Set dialog message.
     *
     * @param messageId message from resources can be set.
     */
    public RationaleDialog setMessage(int messageId) {
        mBuilder.setMessage(messageId);
        return this;
    }

    /**
     * Set Negative button text.
     *
     * @param negativeText text.
     */
    public RationaleDialog setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
        // This replaces mClickListener for the negative button, so mRationale.cancel() is no
        // longer called unless negativeListener calls it.
        mBuilder.setNegativeButton(negativeText, negativeListener);
        return this;
    }

    /**
     * Set Negative button text.
     *
     * @param negativeId text from resources can be set.
     */
    public RationaleDialog setNegativeButton(int negativeId, DialogInterface.OnClickListener negativeListener) {
        mBuilder.setNegativeButton(negativeId, negativeListener);
        return this;
    }

    /**
     * Set Positive button text.
     *
     * @param positiveText text.
     */
    public RationaleDialog setPositiveButton(String positiveText) {
        // Keeps mClickListener, so the positive button still calls resume().
        mBuilder.setPositiveButton(positiveText, mClickListener);
        return this;
    }

    /**
     * Set Positive button text.
     *
     * @param positiveId text from resources can be set.
     */
    public RationaleDialog setPositiveButton(int positiveId) {
        mBuilder.setPositiveButton(positiveId, mClickListener);
        return this;
    }

    /**
     * Create and show a dialog.
     */
    public void show() {
        // Each call builds and shows a new dialog from the builder's current settings.
        mBuilder.show();
    }

}
