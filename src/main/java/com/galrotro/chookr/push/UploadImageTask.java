/*
 * Uploads two lists of images on a background thread, main images first and then step images, and
 * hands the resulting server paths to an UploadListener. Each list goes through request. Entries
 * whose URL is a key in the supplied map are kept with the image host prefix removed, and the rest
 * are uploaded one by one as base64 data. The first failed upload aborts the task and reports
 * loadFail. Otherwise loadDone receives both result lists, and a list is null when its input was
 * null or empty.
 */
package com.galrotro.chookr.push;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.galrotro.chookr.bean.ImageEntity;
import com.galrotro.chookr.bean.UploadImageEntity;
import com.galrotro.chookr.data.UploadImageDataSource;
import com.galrotro.chookr.data.UploadImageRepository;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadImageTask extends AsyncTask<String, String, Boolean> {
    public List<ImageEntity> mImageUrls;
    public List<ImageEntity> mStepUrls;
    public List<ImageEntity> mNetStepUrls;
    public List<ImageEntity> mNetImageUrls;
    public UploadImageDataSource dataSource;
    private Map<String, String> mMap;
    private UploadListener listener;

    public UploadImageTask setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This constructor sets no step list and no map, so only imageUrls are processed and every one
     * of them is uploaded.
     */
    public UploadImageTask(Context context, List<ImageEntity> imageUrls) {
        mImageUrls = imageUrls;
        dataSource = new UploadImageRepository(context);
    }

    public UploadImageTask(Context context, List<ImageEntity> mImageUrls, List<ImageEntity> mStepUrls, Map<String, String> map) {
        this.mImageUrls = mImageUrls;
        this.mStepUrls = mStepUrls;
        this.mMap = map;
        dataSource = new UploadImageRepository(context);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Main images go first; if any of them fails, the step images are never tried.
        if (mImageUrls != null && mImageUrls.size() > 0) {
            mNetImageUrls = request(mImageUrls);
            if (mNetImageUrls == null) {
                return false;
            }
        }

        if (mStepUrls != null && mStepUrls.size() > 0) {
            mNetStepUrls = request(mStepUrls);
            if (mNetStepUrls == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            // The listener is called without a null check, so setListener must be called before
            // the task finishes.
            listener.loadDone(mNetImageUrls, mNetStepUrls);
        } else {
            listener.loadFail();
        }
    }


    private List<ImageEntity> request(List<ImageEntity> upload) {
        List<ImageEntity> list = new ArrayList<>();
        for (int i = 0; i < upload.size(); i++) {
            ImageEntity entity = upload.get(i);
            String url = entity.getImagePath();
            //判断是否包含，若包含无需上传--直接通知进行上传下一个
            if (isContiant(url)) {
                // A known URL is kept without any network call, as its path with HttpUrl.IMAGE_URL
                // removed and with its original position.
                list.add(new ImageEntity(url.replace(HttpUrl.IMAGE_URL, ""), entity.getPosition()));
                continue;
            }
            UploadImageEntity o = upload(url);
            if (o != null&&o.isSuccess()) {
                // Each result keeps the source entity's position, and the output follows the input
                // order.
                list.add(new ImageEntity(o.getImagePath(), entity.getPosition()));
            } else {
                Log.d("upload_image", "fail:" + upload.get(i) + ":" + i);
                // Returning null instead of a partial list is how doInBackground learns that an
                // upload failed.
                list.clear();
                list=null;
                return (ArrayList<ImageEntity>)list;
            }
        }
        return (ArrayList<ImageEntity>)list;
    }

    /**
     * 判断是否包含
     *
     * @param url
     * @return
     */
    private boolean isContiant(String url) {
        // With no map, every URL counts as new and is uploaded.
        return mMap != null ? mMap.containsKey(url) : false;
    }

    private UploadImageEntity upload(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", AccountManager.getInstance().getToken());
        // Sends the bitmap from AppUtils.getSmallBitmap as base64 together with the account token,
        // always with the jpg suffix.
        map.put("base64", AppUtils.bitmapToBase64(AppUtils.getSmallBitmap(url)));
        map.put("suffix", "jpg");
        // Runs synchronously on the background thread; a null or unsuccessful result counts as a
        // failure in request.
        return (UploadImageEntity) dataSource.uploadImg(map);
    }

    public interface UploadListener {
        void loadDone(List<ImageEntity> mNetImageUrls, List<ImageEntity> mNetStepUrls);

        void loadFail();
    }
}
