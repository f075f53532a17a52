/*
 * Uploads one image for the comment editor. The token, base64 data and suffix are packed into a
 * request map, progress is shown, and the upload is handed to the repository built from the given
 * context. On completion, progress is hidden and the returned image path is passed to the view. A
 * failure only hides progress, so the view keeps whatever image path it already had.
 */
package com.galrotro.chookr.circle;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.UploadImageEntity;
import com.galrotro.chookr.data.UploadImageDataSource;
import com.galrotro.chookr.data.UploadImageRepository;

import java.util.HashMap;
import java.util.Map;

public class PostCommentEditPresenter extends BaseImlPresenter implements PostCommentEditContact.Presenter {
    private PostCommentEditContact.View mView;
    private UploadImageDataSource uploadImageDataSource;

    public PostCommentEditPresenter(Context mContext, PostCommentEditContact.View mView) {
        this.mView = mView;
        this.uploadImageDataSource = new UploadImageRepository(mContext);
    }

    @Override
    public void uploadImg(String accessToken, String base64, String suffix) {
        // The map keys are the request parameter names the data source receives unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("accessToken", accessToken);
        map.put("base64", base64);
        map.put("suffix", suffix);
        mView.showProgress();
        uploadImageDataSource.uploadImg(map, new UploadImageDataSource.UploadImageRequestListener<UploadImageEntity>() {
            @Override
            public void onComplete(UploadImageEntity dataModel) {
                mView.dismissProgress();
                mView.onUploadImageSuccess(dataModel.getImagePath());
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }
}
