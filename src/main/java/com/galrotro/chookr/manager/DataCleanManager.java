/*
 * Measures and empties the app's internal cache folder and, when external storage is mounted, the
 * external cache folder as well. getTotalCacheSize adds the byte counts from the recursive
 * getFolderSize and formats the sum with getFormatSize. clearAllCache runs deleteDir over the same
 * folders.
 */
package com.galrotro.chookr.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is counted only while storage is mounted, the same condition
        // clearAllCache uses before deleting it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes what the folder holds, keeping the folder itself.
     */
    private static void deleteDir(File dir) {
        // A null folder, or one whose listing listFiles cannot read, ends the walk with nothing
        // deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subfolders are emptied first, because File.delete removes a directory only when it
            // is empty.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        // A plain file gives its own length, and an unreadable child listing adds zero.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * Bytes as "0K" below one kilobyte, else in KB, MB or GB with two decimals.
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = kb;
        int unit = 0;
        // Example: 5,242,880 bytes is 5120 KB, which one division turns into 5 MB, giving
        // "5.00MB". Sizes past 1024 GB stay in GB because the loop stops at the last unit.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // For example, 1536 bytes is 1.5 KB and prints as "1.50KB". toPlainString keeps the result
        // out of exponent notation.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
