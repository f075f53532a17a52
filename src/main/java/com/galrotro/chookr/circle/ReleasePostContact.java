package com.galrotro.chookr.circle;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

/**
 * PackageName:com.galrotro.chookr.circle
 * Description: //发布帖子
 */

public class ReleasePostContact {


    /**
     * Callbacks the release-post screen gives to its presenter.
     */
    interface View extends BaseView {
        void showProgress();

        void dismissProgress();

        /**
         * 上传图片成功返回
         *
         * @param imgUrl 图片地址
         */
        void onUploadImageSuccess(String imgUrl);

        /**
         * 发布成功
         *
         * @param postType     帖子类型
         * @param invitationId 帖子ID
         */
        void onReleasePostSuccess(int postType, String invitationId);

        /**
         * Shows a message given by a string resource id.
         */
        void showToast(int resId);

    }


    /**
     * Image upload and post publish requests. An image is uploaded first, and its returned URL is
     * passed as imgUrl when publishing.
     */
    interface Presenter extends BasePresenter {

        /**
         * 上传图片
         *
         * @param userId      用户ID
         * @param accessToken 用户密钥
         * @param imgPath     图片文件路径
         */
        void uploadImg(String userId, String accessToken, String imgPath);

        /**
         * 发布帖子
         *
         * @param userId        用户ID
         * @param accessToken   用户密钥
         * @param title         帖子标题
         * @param content       帖子内容
         * @param typeId        问题类型
         * @param imgUrl        图片地址
         * @param latitude      纬度
         * @param longitude     经度
         * @param isAnonymous   是否匿名
         * @param detailAddress 详细位置
         */
        void publishInvitation(String userId, String accessToken, String title, String content,
                               int typeId, String imgUrl, String latitude, String longitude,
                               int isAnonymous, String detailAddress);

    }

}
