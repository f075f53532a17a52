/*
 * Builds and shows AlertDialogs and creates a ProgressDialog: a two-button confirmation that
 * reports the choice to a DialogListener, a one-button message dialog, and a progress dialog the
 * caller shows itself.
 */
package com.galrotro.template.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Confirmation, message and progress dialogs.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * OK calls listener.onComplete, cancel calls listener.onFail; a non-empty title is shown above the message.
     */
    public static void showIsOkDialog(Context context, String ok, String cancel, String message, String title,
                                      final DialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses before the callback, so the listener runs with the dialog
                        // already closing.
                        dialog.dismiss();
                        // Both buttons call the listener without a null check, so a listener must
                        // be passed.
                        listener.onComplete();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onFail();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    public static void showIsOkDialog(Context context, String ok, String cancel, String message,
                                      DialogListener listener) {
        // Passes an empty title, which the full overload treats as no title.
        showIsOkDialog(context, ok, cancel, message, "", listener);
    }

    /**
     * A progress dialog, not yet shown.
     */
    public static Dialog showProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Only outside touches are blocked here; whether back cancels it is left at the dialog's
        // default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showDialog(Context context, String message, boolean cancelable) {
        // The OK button uses the platform's ok string with a null listener, so pressing it only
        // closes the dialog; cancelable decides whether back can close it.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
