package com.galrotro.chookr.utils;

import android.os.Environment;

import java.io.File;

/**
 * The app's photo folder and file names in it.
 */
public class CreatFileUtils {

    private CreatFileUtils() {
    }

    public static String getPhotoPath() {
        // Always ends in a slash, so a file name can be appended directly.
        return Environment.getExternalStorageDirectory().getPath() + "/Chookr/";
    }

    /**
     * A file of that name in dir, the folder being created when missing.
     */
    public static File changeFile(String dir, String name) {
        File folder = new File(dir);
        // Creates any missing parent folders as well.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    /**
     * The extension of a path with its dot, ".jpg" when it has none.
     */
    public static String getSuffix(String url) {
        int dot = url == null ? -1 : url.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name. Example: "a.b/c" gives ".jpg", and
        // "x/y.png" gives ".png".
        if (dot < 0 || dot < url.lastIndexOf('/')) {
            return ".jpg";
        }
        return url.substring(dot);
    }
}
