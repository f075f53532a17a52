/*
 * Shows and hides the soft keyboard through InputMethodManager: opening focuses the EditText and
 * asks for the keyboard, while closing hides it by the window token of the given EditText or of
 * the activity's focused view.
 */
package com.galrotro.template.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard.
 */
public class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    public static void openKeybord(EditText mEditText, Context mContext) {
        // Focus comes first because showSoftInput acts on the focused view.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Closes the keyboard of the activity's focused view.
     */
    public static void closeKeybord(Context mContext) {
        // A context that is not an activity has no focused view, so nothing is done.
        if (!(mContext instanceof Activity)) {
            return;
        }
        View view = ((Activity) mContext).getCurrentFocus();
        // With no focused view there is no window token to hide by, so the call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
