/*
 * Wraps Glide image requests behind one shared instance. Each string path goes first through
 * getUrl, which turns a relative path into a full address, and then through load, which adds a
 * placeholder and error drawable when the resource id is not 0. The public methods differ only in
 * whether they crop to the centre, ask for a fixed size, skip the fade animation or decode as a
 * bitmap, before handing the view to into. The File overloads skip getUrl and load and go to Glide
 * directly.
 */
package com.galrotro.chookr.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.recipes.detail.step.StepFragment;

import java.io.File;

/**
 * Image loading through Glide. Paths not starting with http are relative to HttpUrl.IMAGE_URL.
 */
public class ImageManager {

    private static ImageManager instance;

    /**
     * The context plays no part here; the one instance is made on the first call and returned on
     * every later call.
     */
    public static ImageManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }

    /**
     * The full address of an image path, null for none.
     */
    public static String getUrl(String path) {
        // A null or empty path yields null rather than the bare base address.
        if (path == null || path.length() == 0) {
            return null;
        }
        // Any path beginning with "http", which includes "https", is used as it is. A path such as
        // "a/b.jpg" becomes HttpUrl.IMAGE_URL followed by "a/b.jpg".
        return path.startsWith("http") ? path : HttpUrl.IMAGE_URL + path;
    }

    private DrawableRequestBuilder<String> load(Context context, String path, int defRes) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(getUrl(path));
        // A defRes of 0 leaves both the placeholder and the error drawable unset; any other id is
        // used for both states.
        if (defRes != 0) {
            request = request.placeholder(defRes).error(defRes);
        }
        return request;
    }

    public void loadImage(Context context, String url, ImageView imageView, int defRes) {
        load(context, url, defRes).into(imageView);
    }

    /**
     * A local file, set without animation so the view holds the loaded GlideBitmapDrawable itself.
     */
    public void loadImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).dontAnimate().into(imageView);
    }

    /**
     * Without placeholder or animation, so the view holds the loaded GlideBitmapDrawable itself.
     */
    public void loadNoImage(Context context, String url, ImageView imageView) {
        load(context, url, 0).dontAnimate().into(imageView);
    }

    public void loadAvatarImage(Context context, String url, ImageView imageView, int defRes) {
        load(context, url, defRes).dontAnimate().centerCrop().into(imageView);
    }

    public void loadBitmapImage(Context context, String url, ImageView imageView) {
        // Decodes to a plain Bitmap instead of a GlideDrawable, with no placeholder and no size
        // override.
        Glide.with(context).load(getUrl(url)).asBitmap().centerCrop().into(imageView);
    }

    public void loadCenterImage(Context context, String url, ImageView imageView, int width, int height) {
        // override asks Glide for that pixel size instead of the view's measured size, and
        // centerCrop fills it.
        load(context, url, 0).centerCrop().override(width, height).into(imageView);
    }

    public void loadCenterImage(Context context, File file, ImageView imageView, int width, int height) {
        Glide.with(context).load(file).centerCrop().override(width, height).into(imageView);
    }

    public void loadCenterImage(Context context, String url, ImageView imageView, int defRes, int width, int height) {
        load(context, url, defRes).centerCrop().override(width, height).into(imageView);
    }

    public void loadImageRecipes(Context context, String url, ImageView imageView, int defRes) {
        load(context, url, defRes).centerCrop().into(imageView);
    }

    public void loadImageRecipes(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url, 0).centerCrop().override(width, height).into(imageView);
    }

    /**
     * This is the same request as the sized loadImageRecipes and loadTypeImage: cropped, fixed
     * size, with no placeholder.
     */
    public void loadOfficalImage(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url, 0).centerCrop().override(width, height).into(imageView);
    }

    public void loadTypeImage(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url, 0).centerCrop().override(width, height).into(imageView);
    }

    public void loadTopImage(Context context, String url, ImageView imageView, int defRes) {
        load(context, url, defRes).centerCrop().into(imageView);
    }

    public void loadImageMyRecipes(Context context, String url, ImageView imageView, int defRes) {
        load(context, url, defRes).centerCrop().into(imageView);
    }

    /**
     * No placeholder or error drawable; the image is cropped to fill the view.
     */
    public void loadImageWork(Context context, String url, ImageView imageView) {
        load(context, url, 0).centerCrop().into(imageView);
    }

    public void loadStepLargeImage(Context context, String url, ImageView imageView, int defRes) {
        load(context, url, defRes).into(imageView);
    }

    /**
     * Tells the listener the loaded image's width and height.
     */
    public void loadStepImage(Context context, String url, ImageView imageView, int defRes,
                              final StepFragment.OnloadStepImageListener listener) {
        // Glide calls the listener before it sets the result on the view. Returning false from
        // both callbacks lets Glide carry on and show the image, or the error drawable on failure.
        load(context, url, defRes).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                if (listener != null) {
                    // The array holds the intrinsic size of the drawable as loaded, width first,
                    // for example {640, 480}.
                    listener.onloadStepImage(new int[]{resource.getIntrinsicWidth(), resource.getIntrinsicHeight()});
                }
                return false;
            }
        }).into(imageView);
    }
}
