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
         * @param accessToken 用户密钥
         * @param base64      图片的 Base64 数据
         * @param suffix      图片后缀
         */
        void uploadImg(String accessToken, String base64, String suffix);

        /**
         * 发布帖子
         *
         * @param userId                 用户ID
         * @param accessToken            用户密钥
         * @param invitationCategoryCode 帖子分类
         * @param language               语言
         * @param isDrafts               1 存草稿, 2 直接发布
         * @param title                  帖子标题
         * @param content                帖子内容
         * @param imgUrl                 图片地址
         * @param pageType               页面类型, 1 时发送草稿ID
         * @param draftId                草稿ID
         */
        void publishInvitation(String userId, String accessToken, String invitationCategoryCode,
                               String language, int isDrafts, String title, String content,
                               String imgUrl, int pageType, String draftId);

    }

}
