package com.galrotro.chookr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.TestChookrApplication;
import com.galrotro.chookr.login.AccountLoginActivity;
import com.galrotro.template.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Small drivers for the screen tests: start, type, click, wait for the server, read what shows. */
public final class Ui {
    private Ui() {
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the activity through create, start, resume and becoming visible.
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Kept so that closeAll() can destroy it after the test.
        STARTED.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Static, so it spans tests until closeAll() clears it.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> STARTED = new java.util.ArrayList<>();

    /** Destroys the screens started through start() and forgets the account, so that later tests start clean. */
    public static void closeAll() {
        for (org.robolectric.android.controller.ActivityController<?> c : STARTED) {
            try {
                // Errors are ignored so that one screen that is already gone does not stop the
                // others from closing.
                c.pause().stop().destroy();
            } catch (Throwable e) {
                // already finished or destroyed
            }
        }
        STARTED.clear();
        ShadowLooper.idleMainLooper();
        // The account singleton outlives the test; the next test starts logged out.
        com.galrotro.chookr.manager.AccountManager.getInstance().setInfo(null);
    }

    /** Waits until the app asks for an activity of class cls (skipping others) and starts it. */
    public static <T extends Activity> T follow(Class<T> cls) throws Exception {
        // Starts the activity with the requested intent itself, so its extras arrive.
        return start(cls, awaitStarted(cls));
    }

    /** Waits until the app asks for an activity of class cls (skipping others) and returns the request. */
    public static Intent awaitStarted(Class<?> cls) throws Exception {
        final String name = cls.getName();
        // One-element array because the anonymous class cannot assign a local variable.
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                // Each request read is removed from the queue, so requests for other classes are
                // lost to later awaitStarted() calls.
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** Forgets the activities asked for so far. */
    public static void clearStarted() {
        // getNextStartedActivity() removes each request, so the empty loop drains the queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Lets the given time pass on the main looper (delayed posts, animations). */
    public static void idle(long millis) {
        // Advances the main looper's clock and runs what falls due within it; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(Activity a, int id) throws Exception {
        tap(a.findViewById(id));
    }

    public static void tap(View view) throws Exception {
        // ButterKnife ignores clicks until its re-enable post has run on the clicked view; when that
        // view is gone first the post never runs and every later click of the JVM would be ignored.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, hence the null receiver.
        enabled.setBoolean(null, true);
        view.performClick();
        // Set again because the click itself turns it off.
        enabled.setBoolean(null, true);
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity a, int id) {
        // Only the view's own visibility counts; a visible view inside a hidden parent still reads
        // as shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        TestChookrApplication.waitUntil(condition);
    }

    /** Logs in with account and password through the password login screen. */
    public static void login(String account, String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountLoginActivity.class);
        // Accounts with "@" use email login; any other account uses page type 2.
        intent.putExtra(AccountLoginActivity.PAGE_TYPE, account.contains("@") ? AccountLoginActivity.EMAIL_LOGIN : 2);
        final AccountLoginActivity a = start(AccountLoginActivity.class, intent);
        type(a, R.id.et_account, account);
        type(a, R.id.et_password, password);
        click(a, R.id.btn_login);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The login screen finishing is taken as the login having succeeded.
                return a.isFinishing();
            }
        });
    }

    /** The list with its rows as the screen lays them out, so that their views can be tapped. */
    public static android.support.v7.widget.RecyclerView list(Activity a, int id) {
        // Runs pending main-looper work first so that an adapter set by a post is in place.
        ShadowLooper.idleMainLooper();
        return (android.support.v7.widget.RecyclerView) a.findViewById(id);
    }

    public static int rows(Activity a, int id) {
        android.support.v7.widget.RecyclerView.Adapter adapter = ((android.support.v7.widget.RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits until the list shows n rows. */
    public static void waitRows(final Activity a, final int id, final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exactly n rows, not at least n.
                return rows(a, id) == n;
            }
        });
    }

    /** A finger drawn up across the view, as a pull up for more. */
    public static void pullUp(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // Starts 1 pixel above the bottom and moves up in 10-pixel steps at x = 10, all with the
        // same time t; for a height of 500 the moves run 499, 489, …, 9, then the finger lifts at
        // 0.
        int y = view.getHeight() - 1;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (; y > 0; y -= 10) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 10, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps OK on the confirmation dialog on screen. */
    public static void confirm() {
        // Only the most recent alert dialog is used; with none shown, the button lookup throws.
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static boolean loggedIn() {
        // Reads the stored "isLogin" flag, which is false when it was never set.
        return (Boolean) SPUtils.get(RuntimeEnvironment.getApplication(), "isLogin", false);
    }
}
