/*
 * Decodes an image file at reduced resolution: a bounds-only pass reads its size, a power-of-two
 * sample size is picked so the result stays at least 480 wide and 800 high, then a second pass
 * decodes the pixels.
 */
package com.galrotro.chookr.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a picture file scaled down to about 480x800.
 */
public class PictureUtil {

    private PictureUtil() {
    }

    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles while one more halving still leaves both sides at or above the target; 2000x3000
        // gives 2 (1000x1500), since 4 would give 750 high.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
