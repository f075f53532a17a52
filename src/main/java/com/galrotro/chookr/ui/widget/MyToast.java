package com.galrotro.chookr.ui.widget;

import android.content.Context;
import android.widget.Toast;

import com.galrotro.chookr.R;

/**
 * A toast that can be shown again with new text; the form without text says there is no network.
 */
public class MyToast {

    private final Toast toast;

    private MyToast(Toast toast) {
        this.toast = toast;
    }

    public static MyToast makeText(Context context, String text, int duration) {
        // Reusing one Toast means repeated show() calls update this toast instead of creating new
        // ones.
        return new MyToast(Toast.makeText(context, text, duration));
    }

    public static MyToast makeText(Context context, int duration) {
        // The text comes from R.string.utils_no_network.
        return new MyToast(Toast.makeText(context, R.string.utils_no_network, duration));
    }

    public void setText(String text) {
        toast.setText(text);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
