package com.galrotro.chookr;

import android.net.ConnectivityManager;

import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.CountManager;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Shadows;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The app as tests run it: one replacement server per test JVM, the server settings pointed at it. */
public class TestChookrApplication extends ChookrApplication {

    /**
     * Started once and shared by every test in the JVM.
     */
    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    @Override
    public void onCreate() {
        // Cleared before super.onCreate so the app registers with fresh instances.
        resetStatics();
        String base = server().url();
        // Set before super.onCreate so every request the app makes from startup on goes to the
        // replacement server.
        HttpUrl.BASE_URL = base;
        HttpUrl.IMAGE_URL = base + "images/";
        HttpUrl.CHECK_VERSION = base + "images/version_update/version_info.txt";
        // A phone with background data on, as phones have by default.
        Shadows.shadowOf((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
        super.onCreate();
        AccountManager.initInstance();
    }

    /** The app's and its libraries' singletons outlive a test in one JVM: each test starts clean. */
    private static void resetStatics() {
        // Otherwise the default bus would keep subscribers from an earlier test.
        setStatic(EventBus.class, "defaultInstance", null);
        // A test that ends between a click and its re-enable would otherwise leave clicks disabled
        // for every later test.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(CountManager.class, "instance", null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, 10 ms of its clock a round, until the condition holds (network answers
     * arrive on other threads).
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // A 10-second limit in wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // A real sleep gives the network threads time to deliver their replies.
            Thread.sleep(5);
        }
    }
}
