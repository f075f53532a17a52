// Replacement for com.brucetoo.imagebrowse, written from this app's calls
package com.brucetoo.imagebrowse.widget;

import android.graphics.drawable.Drawable;

/** What a PhotoView showed when tapped, used as the picture while the full one loads. */
public class ImageInfo {

    final Drawable drawable;

    ImageInfo(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
