// Replacement for com.brucetoo.imagebrowse, written from this app's calls
package com.brucetoo.imagebrowse;

import android.app.Activity;

public class Utils {

    /** The image server here keeps no resized copies, so the thumbnail is the image itself. */
    public static String getThumbnailImageUrl(Activity activity, String url, int width, int height) {
        return url;
    }
}
