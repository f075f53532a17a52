/*
 * Shows a list of image paths or URLs as a swipeable full-screen pager. It is opened through
 * startPreviewPhotoActivity, which puts the list, a starting index and a delete-mode flag into the
 * intent extras. onCreate reads those extras, keeps a page counter label and curr_position in step
 * with the selected page, and builds each page on demand, loading remote URLs and local files
 * through ImageManager. Closing the screen posts an EventBus event carrying a page index:
 * WebImageEvent on a tap, PhotoEvent from the delete button. Outside delete mode, a long press on
 * a remote image offers to save it, and SaveBitmap then writes the shown bitmap to storage off the
 * main thread and registers it with the media store.
 */
package com.galrotro.chookr.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.galrotro.chookr.R;
import com.galrotro.chookr.event.PhotoEvent;
import com.galrotro.chookr.event.WebImageEvent;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.ui.dialog.DeleteDialog;
import com.galrotro.chookr.ui.widget.zoom_image.GrowthPhotoView;
import com.galrotro.chookr.utils.BitmapUtil;
import com.galrotro.chookr.utils.CreatFileUtils;
import com.galrotro.chookr.utils.DataUtils;
import com.galrotro.template.ui.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PreviewPhotoActivity extends Activity {
    /**
     * Index of the page to open first; the intent value replaces this initial 1, and 0 is used if
     * the extra is absent.
     */
    private int mPosition = 1;
    private ArrayList<String> list;
    private ViewPager mPager;
    private TextView mPagerCount;
    /**
     * When true, the delete button is shown and the long-press save dialog is suppressed.
     */
    private boolean isDelete;
    /**
     * Index of the page currently shown; onPageSelected updates it, and the close and delete
     * events send it.
     */
    private int curr_position=0;
    private LinearLayout btn_delete;
    private TextView tv_space;

    /**
     * 开启预览图片界面
     * @param context
     */
    public static void startPreviewPhotoActivity(Context context, ArrayList<String> list, int mPosition,boolean isDelete) {
        // These extra keys must match the ones onCreate reads back.
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("list_image", list);
        intent.putExtra("mPosition", mPosition);
        intent.putExtra("isDelete", isDelete);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        Intent intent = getIntent();
        if (intent != null) {
            mPosition = intent.getIntExtra("mPosition", 0);
            list = intent.getStringArrayListExtra("list_image");
            isDelete = intent.getBooleanExtra("isDelete",false);
            // Seeded here so the starting page is known even before any page change is reported.
            curr_position = mPosition;
        }
        btn_delete = (LinearLayout) findViewById(R.id.btn_delete);
        btn_delete.setVisibility(isDelete?View.VISIBLE:View.GONE);
        mPagerCount = (TextView) findViewById(R.id.pager_count);
        // The counter is 1-based: starting at index 2 of a 5-item list shows "3/5".
        mPagerCount.setText(((mPosition + 1) + "/" + list.size()));
        mPager = (ViewPager) findViewById(R.id.pager);
        // Tapping the pager itself reports the current page; taps on a page image go to that
        // image's own listener.
        mPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new WebImageEvent(curr_position));
                PreviewPhotoActivity.this.finish();
            }
        });
        // The gap between pages is 15 dp converted to pixels, e.g. 30 px at density 2.0.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as the key object.
                return arg0 == arg1;
            }
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A fresh zoomable view is built for each page, and destroyItem removes it again
                // when the pager discards that page.
                final GrowthPhotoView view = new GrowthPhotoView(PreviewPhotoActivity.this);
                view.enable();
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setAdjustViewBounds(true);

                final String url = list.get(position);
                // Only the http and https prefixes count as remote; anything else is treated as a
                // local file path.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    ImageManager.getInstance(PreviewPhotoActivity.this).loadNoImage(PreviewPhotoActivity.this, url, view);
                } else {
                    ImageManager.getInstance(PreviewPhotoActivity.this).loadImage(PreviewPhotoActivity.this, new File(url), view);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the tapped page's own position, which equals curr_position once
                        // that page is selected.
                        EventBus.getDefault().post(new WebImageEvent(position));
                        PreviewPhotoActivity.this.finish();
                        PreviewPhotoActivity.this.overridePendingTransition(R.anim.shrink_fade_in, R.anim.shrink_fade_out);
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Log.d("photo_preview", isDelete+":"+url);
                        boolean flag = false;
                        // Saving is offered only outside delete mode and only for remote images;
                        // in every other case false is returned, so the long press is not
                        // consumed.
                        if (!isDelete && (url.startsWith("http://") || url.startsWith("https://"))) {
                            showDialog(view, url);
                            flag = true;
                        }
                        return flag;
                    }
                });
                container.addView(view);
                return view;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int arg0) {
                // Keeps the counter label and curr_position aligned with the page the user lands
                // on.
                mPagerCount.setText((arg0 + 1) + "/" + list.size());
                curr_position=arg0;
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Jumps to the requested start page only after the adapter and page listener are in place.
        mPager.setCurrentItem(mPosition);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against posting a delete event when the list has no items.
                if (list.size()>0){
                    EventBus.getDefault().post(new PhotoEvent(curr_position));
                    PreviewPhotoActivity.this.finish();
                    PreviewPhotoActivity.this.overridePendingTransition(R.anim.shrink_fade_in, R.anim.shrink_fade_out);
                }
            }
        });
    }

    /**
     * Shows a full-width dialog anchored at the bottom whose action button is relabelled with the
     * save text. Confirming starts SaveBitmap for the given view and URL; cancelling does nothing.
     */
    private void showDialog(final GrowthPhotoView image, final String url) {
        DeleteDialog pictureDialog = new DeleteDialog(PreviewPhotoActivity.this);
        pictureDialog.show();
        pictureDialog.setTextDelete(getString(R.string.save_text));
        Window window = pictureDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        pictureDialog.setListener(new DeleteDialog.DeleteClickListener() {
            @Override
            public void confirm() {
                new SaveBitmap(image, url).execute();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Writes the bitmap currently shown in a page view to the photo directory, then returns the
     * saved path, or null when nothing was saved.
     */
    private class SaveBitmap extends AsyncTask<Void, Void, String> {
        private GrowthPhotoView image;
        private String url;

        public SaveBitmap(GrowthPhotoView image, String url) {
            this.image = image;
            this.url = url;
        }

        @Override
        protected String doInBackground(Void... params) {
            String path = null;
                // The cast expects the drawable Glide set on the view; if the image has not loaded
                // yet, drawable is null and nothing is saved.
                GlideBitmapDrawable drawable = (GlideBitmapDrawable) image.getDrawable();
                if(drawable != null){
                    Bitmap bitmap = drawable.getBitmap();
                    if(bitmap != null){
                        // The file name is the current date followed by the suffix CreatFileUtils
                        // derives from the URL.
                        File file = CreatFileUtils.changeFile(CreatFileUtils.getPhotoPath(), DataUtils.getCurrentDate() + CreatFileUtils.getSuffix(url));
                        BitmapUtil.saveBmpToSd(bitmap,file);
                        try {
                            // Registers a copy with MediaStore, using the path as the title; a
                            // FileNotFoundException is only printed, and the scan broadcast still
                            // follows.
                            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file
                                    .getPath(), null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // 最后通知图库更新
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                .parse("file://" + file.getPath())));
                        // A non-null path is the only signal of success that onPostExecute
                        // receives.
                        path = file.getPath();
                    }
                }
            return path;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The success toast appears only when a path came back; failures stay silent.
            if(!TextUtils.isEmpty(s)){
                ToastUtil.showLong(PreviewPhotoActivity.this, getResources().getString(R.string.save_success));
            }
        }
    }

}
