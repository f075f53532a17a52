/*
 * Converts dp to pixels, rounded to nearest: 3dp at density 1.5 is 4.5, and adding 0.5 before
 * truncating gives 5.
 */
package com.galrotro.template.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
