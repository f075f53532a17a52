package com.galrotro.chookr;

import com.galrotro.chookr.http.HttpUrl;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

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
        super.onCreate();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
