/*
 * Event carrying a head image either as a URL string or as a Bitmap; the field that is not given
 * stays null.
 */
package com.galrotro.chookr.event;

import android.graphics.Bitmap;

public class HeadImgEvent {
    public String url;
    public Bitmap imgUrl;


    public HeadImgEvent(String url) {
        this.url = url;
    }

    public HeadImgEvent(Bitmap bitmap) {
        this.imgUrl = bitmap;
    }
}
