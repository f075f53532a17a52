// Replacement for me.nereo.multi_image_selector, written from this app's calls
package me.nereo.multi_image_selector.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour and icon mode of an activity's window, or of a dialog fragment's window. */
public class StatusBarUtil {

    /** Lets the content draw under a transparent status bar. */
    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Dark status bar icons; returns a positive number when the system could do it, else 0. */
    public static int StatusBarLightMode(Activity activity) {
        return lightMode(activity.getWindow());
    }

    public static int StatusBarLightMode(DialogFragment fragment) {
        return fragment.getDialog() == null ? 0 : lightMode(fragment.getDialog().getWindow());
    }

    /** colorId is a colour resource. */
    public static void setStatusBarColor(Activity activity, int colorId) {
        setColor(activity, activity.getWindow(), colorId);
    }

    public static void setStatusBarColor(DialogFragment fragment, int colorId) {
        if (fragment.getDialog() != null && fragment.getContext() != null) {
            setColor(fragment.getContext(), fragment.getDialog().getWindow(), colorId);
        }
    }

    private static int lightMode(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 1;
        }
        return 0;
    }

    private static void setColor(Context context, Window window, int colorId) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(context, colorId));
        }
    }
}
