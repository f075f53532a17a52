/*
 * List adapter that renders a post's content pieces as rows, one per PostContentEntity. A textType
 * of 0 gives a text row with emoji support, and its text can be copied with a long press. Any
 * other textType gives the image layout, and textType 1 fills it. Image rows are sized from the
 * screen width, loaded with Universal Image Loader, and stay disabled until the shared loading
 * listener reports completion.
 */
package com.galrotro.chookr.circle;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;

import com.brucetoo.imagebrowse.Utils;
import com.brucetoo.imagebrowse.widget.PhotoView;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.PostContentEntity;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.chookr.utils.ScreenUtils;
import com.galrotro.template.ui.adapter.LazyAdapter;
import com.galrotro.template.ui.toast.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class ThemePostContentAdapter extends LazyAdapter<PostContentEntity> {

    /**
     * Rows are read from this list by position, not from the values list that LazyAdapter passes
     * to layoutView.
     */
    private List<PostContentEntity> mList;

    public ThemePostContentAdapter(Context context, List<PostContentEntity> list) {
        super(context);
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        PostContentEntity postContentEntity = mList.get(position);
        // Any textType other than 0 maps to view type 1, but layoutView fills that layout only
        // when textType is exactly 1.
        return postContentEntity.getTextType() == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values from getItemViewType, so the list only hands
        // back a recycled view of the same type.
        return 2;
    }

    /**
     * Inflated with no parent; the incoming convertView is returned unchanged only for an item
     * type other than 0 or 1.
     */
    private View createTypeView(View convertView, int itemType) {
        switch (itemType) {
            case 0:
                convertView = inflater.inflate(R.layout.item_theme_post_content,
                        null);
                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_circle_hot_post_img,
                        null);
                break;
        }
        return convertView;
    }

    @Override
    public View layoutView(ArrayList<?> list, int position, View convertView,
                           ArrayList<PostContentEntity> values) {
        final int itemType = getItemViewType(position);
        // A recycled view is reused as-is, which relies on the per-type recycling above to match
        // the layout.
        if (convertView == null) {
            convertView = createTypeView(convertView, itemType);
        }
        PostContentEntity postContentEntity = mList.get(position);
        String content = postContentEntity.getContent();
        if (postContentEntity.getTextType() == 0) {
            final EmojiconTextView tv_content_word = (EmojiconTextView) convertView.findViewById(R.id.tv_content_word);
            // 18sp is converted to pixels for the emoji size.
            tv_content_word.setEmojiconSize(DensityUtils.sp2px(activity, 18));
            tv_content_word.setText(content);
            // Long press copies the text to the clipboard
            tv_content_word.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(tv_content_word.getText());
                    ToastUtil.showLong(activity, R.string.copy_success);
                    return true;
                }
            });
        } else if (postContentEntity.getTextType() == 1) {
            int screenWidth = ScreenUtils.getScreenWidth(activity);
            int itemHeight = DensityUtils.dp2px(activity, 24);
            // 24dp is subtracted from the screen width, and the height is 0.54 of what remains.
            // E.g. a 1080px screen at density 3 gives 1080 − 72 = 1008 wide and (int)(1008 × 0.54)
            // = 544 high.
            int itemPicWidth = screenWidth - itemHeight;
            int picHeight = (int) (itemPicWidth * 0.54);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemPicWidth, picHeight);
            convertView.setLayoutParams(params);
            // Re-enabled by loadingListener once the image has loaded
            convertView.setEnabled(false);
            // content holds an image path that is appended to the image base URL before the
            // thumbnail URL is built.
            String url = Utils.getThumbnailImageUrl((Activity) activity, HttpUrl.IMAGE_URL + content, 0, 0);
            // The cast requires the image layout's root view to be a PhotoView.
            ImageLoader.getInstance().displayImage(url, (PhotoView) convertView, new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.default_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build(), loadingListener);
        }
        return convertView;
    }

    /**
     * One listener is shared by all image rows. Only completion is handled, so a row whose load
     * fails or is cancelled stays disabled.
     */
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            view.setEnabled(true);
        }
    };
}
