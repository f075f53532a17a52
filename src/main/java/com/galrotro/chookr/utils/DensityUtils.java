/*
 * Converts dp using the display density and sp using the scaled density, adding 0.5 before
 * truncating so positive values round to the nearest pixel; for example, 3dp at density 1.5 gives
 * 4.5 + 0.5, which is 5.
 */
package com.galrotro.chookr.utils;

import android.content.Context;

/**
 * dp and sp to pixels.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spVal) {
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
