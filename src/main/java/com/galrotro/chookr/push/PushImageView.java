/*
 * Wraps an inflated image card for the push screen that shows one picture, a delete button and an
 * add prompt, and forwards their taps to an OnPushViewListener. initView must run first, because
 * it inflates the layout, finds the child views and loads the initial image. After that, showImage
 * and deleteImage switch between a loaded picture and the add prompt.
 */
package com.galrotro.chookr.push;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrotro.chookr.R;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.utils.ScreenUtils;
import com.galrotro.template.utils.DensityUtils;
import com.galrotro.template.utils.TextUtils;

import java.io.File;

public class PushImageView implements BasePushView, View.OnClickListener {
    private View view;
    private ImageView image;
    private ImageView delete;
    private LinearLayout addView;
    private BasePushView.OnPushViewListener listener;

    public void setListener(BasePushView.OnPushViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void initDate(Context context, String url) {
        // A null or empty URL leaves the image untouched. Otherwise the image is loaded centred at
        // screen width by 203.3 dp, from the network for http or https and from a local file for
        // anything else.
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")){
                ImageManager.getInstance(context).loadCenterImage(context, url, image, ScreenUtils.getScreenWidth(context), DensityUtils.dp2px(context,203.3f));
            } else {
                ImageManager.getInstance(context).loadCenterImage(context, new File(url), image, ScreenUtils.getScreenWidth(context), DensityUtils.dp2px(context,203.3f));
            }
        }
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, String url) {
        // Inflated without a parent, so the caller must add getView() to its own container.
        view = inflater.inflate(R.layout.layout_push_image, null);
        image = (ImageView) view.findViewById(R.id.iv_push_img);
        delete = (ImageView) view.findViewById(R.id.iv_push_delete);
        addView = (LinearLayout) view.findViewById(R.id.layout_push_tips);
        initDate(context, url);
        delete.setOnClickListener(this);
        addView.setOnClickListener(this);
        view.findViewById(R.id.layout_push_img).setOnClickListener(this);
    }

    @Override
    public View getView() {
        return view;
    }

    public void showImage(Context context, String url) {
        // Hides the add prompt before loading so the picture takes its place.
        addView.setVisibility(View.GONE);
        initDate(context, url);
    }

    public void deleteImage(Context context, String url) {
        addView.setVisibility(View.VISIBLE);
        // Resource 0 clears the displayed drawable while the add prompt is made visible again.
        image.setImageResource(0);
    }

    @Override
    public void onClick(View v) {
        // Each tap is routed by view id; if no listener is set, taps are ignored.
        switch (v.getId()) {
            case R.id.layout_push_img:
                if (listener != null) {
                    listener.onViewClick();
                }
                break;
            case R.id.iv_push_delete:
                if (listener != null) {
                    listener.onDeleteClick();
                }
                break;
            case R.id.layout_push_tips:
                if (listener != null) {
                    listener.onAddViewClick();
                }
                break;
        }
    }
}
