/*
 * Downloads an update package on a background thread into the cache directory, then launches the
 * system installer for it. The static sState is shared by all callers: onStartCommand moves it to
 * loading, and the worker thread sets it to done or back to idle before stopping the service. A
 * start with a null intent, or one that arrives while a download runs, is ignored.
 */
package com.galrotro.chookr.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包，下载完成后打开安装
 */
public class UpDateVersionService extends Service {

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DONE = 2;

    private static UpDateVersionService sInstance;
    private static int sState = STATE_IDLE;

    public static UpDateVersionService getInstace() {
        if (sInstance == null) {
            sInstance = new UpDateVersionService();
        }
        return sInstance;
    }

    public int getState(Context context) {
        return sState;
    }

    /**
     * The file name comes from the version, so version 2.1 gives chookr_2.1.apk in the app's cache
     * directory.
     */
    public static File getApkFile(Context context, String versionName) {
        return new File(context.getCacheDir(), "chookr_" + versionName + ".apk");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Checking the loading state first keeps a second start from running a parallel download
        // into the same file.
        if (intent == null || sState == STATE_LOADING) {
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("download_url");
        final File file = getApkFile(this, intent.getStringExtra("versionName"));
        sState = STATE_LOADING;
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = download(url, file);
                if (done) {
                    install(file);
                }
                // A failed download returns to idle so a later start can retry, while a success
                // stays done.
                sState = done ? STATE_DONE : STATE_IDLE;
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    private boolean download(String url, File file) {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                return false;
            }
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void install(File file) {
        // The authority must match a FileProvider declared for this package with a path covering
        // the cache directory, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
