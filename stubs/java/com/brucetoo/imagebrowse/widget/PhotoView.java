// Replacement for com.brucetoo.imagebrowse, written from this app's calls
package com.brucetoo.imagebrowse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A plain ImageView here, without the library's pinch zoom.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageInfo getInfo() {
        return new ImageInfo(getDrawable());
    }
}
