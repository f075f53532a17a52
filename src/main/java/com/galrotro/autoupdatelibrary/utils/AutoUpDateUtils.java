/*
 * Runs an update check with settings kept for the whole process. init stores the Builder in a
 * static field that every instance reads. getInstance returns the cached instance, or builds a new
 * one when none exists or the Context differs. check logs the base URL when logging is on, then
 * passes it to UpDateVersionUtil.checkVersion. init must run before check, because check reads
 * mBuilder's fields directly. destroy drops both the context and the cached instance, so the next
 * getInstance starts fresh.
 */
package com.galrotro.autoupdatelibrary.utils;

import android.content.Context;
import android.util.Log;

import com.galrotro.chookr.service.UpDateVersionUtil;

/**
 * 自动检查更新：读取 init 时给出的版本文件，有新版本时弹出更新提示
 */
public class AutoUpDateUtils {

    private static Builder mBuilder;
    private static AutoUpDateUtils mInstance;
    private Context mContext;

    private AutoUpDateUtils(Context context) {
        mContext = context;
    }

    public static void init(Builder builder) {
        mBuilder = builder;
    }

    public static AutoUpDateUtils getInstance(Context context) {
        // The Context is compared by reference, so any other Context object replaces the cached
        // instance.
        if (mInstance == null || mInstance.mContext != context) {
            mInstance = new AutoUpDateUtils(context);
        }
        return mInstance;
    }

    /**
     * 启动时检查：没有新版本时不提示
     */
    public void check() {
        if (mBuilder.showLog) {
            Log.d("AutoUpDateUtils", "check " + mBuilder.baseUrl);
        }
        new UpDateVersionUtil(mContext, null).checkVersion(mBuilder.baseUrl, false, 2);
    }

    public void destroy() {
        mContext = null;
        mInstance = null;
    }

    public static class Builder {
        private String baseUrl;
        private boolean showLog;
        private int requestMethod;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setRequestMethod(int requestMethod) {
            this.requestMethod = requestMethod;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
