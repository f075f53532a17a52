/*
 * Image, dictionary and report endpoints under "upload/", reached asynchronously through
 * UploadImageRequestListener, plus a blocking uploadImg for background threads.
 */
package com.galrotro.chookr.data;

import android.content.Context;

import com.galrotro.chookr.bean.SearchDictEntity;
import com.galrotro.chookr.bean.UploadImageEntity;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Image upload (base64), file report and dictionary lookups.
 */
public class UploadImageRepository extends BaseRepository implements UploadImageDataSource {

    public UploadImageRepository(Context context) {
        super(context);
        setUrl("upload/");
    }

    @Override
    public void uploadImg(Map<String, Object> params, UploadImageRequestListener listener) {
        // UploadPostImageTask fills this map with accessToken, base64 and suffix; the reply is
        // parsed into UploadImageEntity.
        post(params, UploadImageEntity.class, forward(listener));
    }

    @Override
    public void searchDict(Map<String, Object> params, UploadImageRequestListener listener) {
        post(params, SearchDictEntity.class, forward(listener));
    }

    @Override
    public void report(ArrayList<File> params, UploadImageRequestListener listener) {
        // Multipart rather than JSON: every file becomes a part named "files", posted to
        // upload/report, and only ApiResponse fields are kept.
        postFiles(params, ApiResponse.class, forward(listener));
    }

    @Override
    public ApiResponse uploadImg(Map<String, Object> params) {
        // Reaches the same URL as the listener form, upload/uploadImg, because the name is taken
        // from the stack. It returns the reply even when success is false, so callers must check
        // isSuccess, as UploadPostImageTask does.
        return postSync(params, UploadImageEntity.class);
    }

    /**
     * Drops the failure's ApiResponse and calls onFail.
     */
    private RequestListener forward(final UploadImageRequestListener listener) {
        return new RequestListener() {
            @Override
            public void onComplete(Object entity) {
                listener.onComplete(entity);
            }

            @Override
            public void onFailure(ApiResponse result) {
                listener.onFail();
            }
        };
    }
}
