/*
 * Runs the uploads on the AsyncTask background thread one image at a time through the blocking
 * UploadImageRepository.uploadImg(Map), rewriting the caller's entities in place, then reports on
 * the UI thread through UploadListener. Because each entity is changed as soon as its upload
 * succeeds, a failed run leaves the earlier images marked uploaded with server paths, so a new
 * task on the same list sends only the rest.
 */
package com.galrotro.chookr.circle;

import android.content.Context;
import android.os.AsyncTask;

import com.galrotro.chookr.bean.PostContentEntity;
import com.galrotro.chookr.bean.UploadImageEntity;
import com.galrotro.chookr.data.UploadImageDataSource;
import com.galrotro.chookr.data.UploadImageRepository;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传帖子/评论中的本地图片，成功后把内容换成服务器路径；任何一张失败则整体失败
 */
public class UploadPostImageTask extends AsyncTask<String, String, Boolean> {
    /**
     * The caller's own list, not a copy; its entries are mutated here and handed back in loadDone.
     */
    private List<PostContentEntity> mList;
    private UploadImageDataSource dataSource;
    private UploadListener listener;

    public UploadPostImageTask(Context context, List<PostContentEntity> list) {
        mList = list;
        dataSource = new UploadImageRepository(context);
    }

    /**
     * Must be called before execute, since onPostExecute calls the listener without a null check;
     * returns this for chaining.
     */
    public UploadPostImageTask setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        for (PostContentEntity entity : mList) {
            // Only entries of text type 1 are uploaded, their content read as a local image path;
            // other types and entries already uploaded are skipped.
            if (entity.getTextType() != 1 || entity.isUpLoad()) {
                continue;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("accessToken", AccountManager.getInstance().getToken());
            map.put("base64", AppUtils.bitmapToBase64(AppUtils.getSmallBitmap(entity.getContent())));
            map.put("suffix", "jpg");
            // Blocking call; null means the server could not be reached or the reply was
            // unreadable, and isSuccess covers a refusal.
            UploadImageEntity o = (UploadImageEntity) dataSource.uploadImg(map);
            if (o == null || !o.isSuccess()) {
                return false;
            }
            entity.setContent(o.getImagePath());
            entity.setUpLoad(true);
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean) {
            listener.loadDone(mList);
        } else {
            listener.loadFail();
        }
    }

    public interface UploadListener {
        void loadDone(List<PostContentEntity> netImageUrls);

        void loadFail();
    }
}
