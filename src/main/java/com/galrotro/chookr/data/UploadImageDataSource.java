/*
 * Declares image upload, file reporting and dictionary lookup. Each answers through a listener
 * with a typed result or a bare failure, and report takes a list of files instead of a map.
 */
package com.galrotro.chookr.data;

import com.galrotro.template.api.ApiResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public interface UploadImageDataSource {


    interface UploadImageRequestListener<T> {

        void onComplete(T t);

        void onFail();

    }

    /**
     * 上传图片
     * @param params
     * @param listener
     */
    void uploadImg(Map<String, Object> params, UploadImageDataSource.UploadImageRequestListener listener);
    /**
     * 上传图片
     * @param params
     * @param listener
     */
    void report(ArrayList<File> params, UploadImageDataSource.UploadImageRequestListener listener);
    /**
     * 查询字典
     * @param params
     * @param listener
     */
    void searchDict(Map<String, Object> params, UploadImageDataSource.UploadImageRequestListener listener);

    /**
     * An overload of uploadImg that returns the ApiResponse directly instead of calling a
     * listener.
     */
    ApiResponse uploadImg(Map<String, Object> params);
}
