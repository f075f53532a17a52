/*
 * Callback telling a dialog's caller whether the action completed or failed.
 */
package com.galrotro.template.ui.dialog;

public interface DialogListener {
    void onComplete();

    void onFail();
}
