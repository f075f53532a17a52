/*
 * Pairs the callbacks the editor activity implements with the presenter's single upload call; the
 * presenter brackets the upload with the progress callbacks.
 */
package com.galrotro.chookr.circle;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class PostCommentEditContact {
    interface View extends BaseView{
        void showProgress();
        void dismissProgress();
        void onUploadImageSuccess(String url);
    }

    interface Presenter extends BasePresenter{
        void uploadImg(String accessToken, String base64, String suffix);
    }

}
