/*
 * Reads two screen metrics from the context's resources: the display width in pixels and the
 * status bar height.
 */
package com.galrotro.chookr.utils;

import android.content.Context;

/**
 * Screen width and status bar height.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusHeight(Context context) {
        // Looks up the platform dimen status_bar_height by name; when it is not found the id is 0
        // and the height returned is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
