package com.galrotro.chookr;

import android.net.ConnectivityManager;

import com.galrotro.chookr.http.HttpUrl;

import org.robolectric.Shadows;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The app as tests run it: one replacement server per test JVM, the server settings pointed at it. */
public class TestChookrApplication extends ChookrApplication {

    private static StubServer server;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    @Override
    public void onCreate() {
        String base = server().url();
        HttpUrl.BASE_URL = base;
        HttpUrl.IMAGE_URL = base + "images/";
        HttpUrl.CHECK_VERSION = base + "images/version_update/version_info.txt";
        // A phone with background data on, as phones have by default.
        Shadows.shadowOf((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).setBackgroundDataSetting(true);
        super.onCreate();
    }

    /**
     * Runs the main looper, 10 ms of its clock a round, until the condition holds (network answers
     * arrive on other threads).
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }
}
