/*
 * Compresses a bitmap into a file at full JPEG quality, with try-with-resources closing the
 * stream. An I/O failure, such as a missing folder, is printed rather than thrown.
 */
package com.galrotro.chookr.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file as JPEG.
 */
public class BitmapUtil {

    private BitmapUtil() {
    }

    public static void saveBmpToSd(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
