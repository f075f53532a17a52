/*
 * Shows app toasts through MyToast and controls how long they stay up. The message "0" takes a
 * separate path: it shows a network toast at most once until its 1-second hide runs and clears
 * isShow. Any other message reuses one shared toast, changing only its text, and pushes its
 * 5-second hide back on every call. Both hides run on a static Handler created at class load,
 * bound to that thread's Looper.
 */
package com.galrotro.chookr.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.galrotro.chookr.ui.widget.MyToast;

/**
 * Description : 自定义吐司
 */
public class ToastUtil {

    private static MyToast mToast;
    /**
     * Guards the "0" toast. It is true from when that toast is shown until its hide runnable runs.
     */
    public static boolean isShow = false;
    private static MyToast mNotNetWorkToast;

    /**
     * Only the static helpers are meant to be used, so construction always fails.
     */
    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    private static Handler mhandler = new Handler();
    private static Runnable hideToastRunnable =
            new Runnable() {
                @Override
                public void run() {
                    mToast.cancel();
                }
            };
    private static Runnable hideNetWorkToastRunnable =
            new Runnable() {
                @Override
                public void run() {
                    mNotNetWorkToast.cancel();
                    isShow = false;
                }
            };

    public static void showShort(Context cxt, String m) {
        showToast(cxt, m, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context cxt, int m) {
        showToast(cxt, m, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String message, int duration) {
        initToast(context, message, duration);
    }

    public static void showToast(Context context, int text, int duration) {
        // The resource id is resolved to text here, so both overloads meet in initToast with a
        // String.
        String message = context.getString(text);
        initToast(context, message, duration);
    }

    public static void initToast(Context context, String message, int duration) {

        // The literal "0" selects the network toast, built without message text. Repeat calls
        // while it is visible are ignored.
        if (message.equals("0")) {
            if (!isShow) {
                mhandler.removeCallbacks(hideNetWorkToastRunnable);
                mNotNetWorkToast = MyToast.makeText(context, duration);
                mhandler.postDelayed(hideNetWorkToastRunnable, 1000);
                mNotNetWorkToast.show();
                isShow = true;

            }
        } else {
            // Dropping the pending hide before posting a new one restarts the 5-second window, so
            // rapid calls keep one toast visible.
            mhandler.removeCallbacks(hideToastRunnable);
            // After the first call only the text changes. The duration and context from that first
            // creation stay in effect.
            if (mToast != null) {
                mToast.setText(message);
            } else {
                mToast = MyToast.makeText(context, message, duration);
            }
            mhandler.postDelayed(hideToastRunnable, 5000);
            mToast.show();
        }
    }


    public static void showLong(Context cxt, String m) {
        showToast(cxt, m, Toast.LENGTH_LONG);
    }

    public static void showLong(Context cxt, int m) {
        showToast(cxt, m, Toast.LENGTH_LONG);
    }

    public static void show(Context cxt, String m, int duration) {
        showToast(cxt, m, duration);
    }

}
