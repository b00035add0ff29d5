/*
 * The dialog that asks for the verify code of an encrypted camera: a text field with OK and
 * cancel; OK hands the typed code to the listener.
 */
package com.midenix.app.sdk.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

public class VerifyCodeInput {

    public interface VerifyCodeInputListener {
        void onInputVerifyCode(String verifyCode);
    }

    public static Dialog VerifyCodeInputDialog(Activity activity, String title, String message,
                                               final VerifyCodeInputListener listener) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onInputVerifyCode(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
