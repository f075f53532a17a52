/*
 * Presenter for the post-release screen that packs its parameters into request maps, hands them to
 * an image-upload repository or a post repository, and reports the outcome to the view. Image
 * upload shows progress before the request and dismisses it in both callbacks. Publishing never
 * shows progress itself but dismisses it on every exit, including the validation returns.
 */
package com.galrotro.chookr.circle;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.PublishInvitationResult;
import com.galrotro.chookr.bean.UploadImageEntity;
import com.galrotro.chookr.data.PostDataSource;
import com.galrotro.chookr.data.PostRepository;
import com.galrotro.chookr.data.UploadImageDataSource;
import com.galrotro.chookr.data.UploadImageRepository;
import com.galrotro.template.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ReleasePostPresenter extends BaseImlPresenter implements ReleasePostContact.Presenter {

    /**
     * Both repositories are built from the constructor's context and used for the presenter's
     * lifetime.
     */
    private UploadImageDataSource uploadImageDataSource;
    private PostDataSource postDataSource;

    private ReleasePostContact.View mView;

    public ReleasePostPresenter(Context mContext, ReleasePostContact.View mView) {
        this.mView = mView;
        uploadImageDataSource = new UploadImageRepository(mContext);
        postDataSource = new PostRepository(mContext);
    }

    @Override
    public void uploadImg(String accessToken, String base64, String suffix) {
        Map<String, Object> node = new HashMap<>();
        node.put("accessToken", accessToken);
        node.put("base64", base64);
        node.put("suffix", suffix);
        // Progress is shown before the async call, so each callback below must dismiss it.
        mView.showProgress();
        uploadImageDataSource.uploadImg(node, new UploadImageDataSource.UploadImageRequestListener<UploadImageEntity>() {
            @Override
            public void onComplete(UploadImageEntity entity) {
                mView.dismissProgress();
                // Only the image path is passed on, for the view to use later.
                mView.onUploadImageSuccess(entity.getImagePath());
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
                mView.showToast(R.string.image_upload_fail);
            }
        });
    }

    @Override
    public void publishInvitation(String userId, String accessToken, String invitationCategoryCode, String language, final int isDrafts, String title, String content, String imgUrl, int pageType, String draftId) {
        // Title and content (or an image) are only required when isDrafts is 2
        if (isDrafts == 2) {
            // The title is checked before the content, so an empty title reports the title tip
            // even when the content is also empty.
            if (TextUtils.isEmpty(title)) {
                mView.dismissProgress();
                mView.showToast(R.string.input_post_title_tips_2);
                return;
            }
            // Either text or an image is enough, e.g. empty content with a non-empty imgUrl
            // passes.
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(imgUrl)) {
                mView.dismissProgress();
                mView.showToast(R.string.input_post_content_tips);
                return;
            }
        }

        Map<String, Object> node = new HashMap<>();
        node.put("userId", userId);
        node.put("accessToken", accessToken);
        node.put("invitationCategoryCode", invitationCategoryCode);
        node.put("language", language);
        // isDrafts is final so the success callback can hand the same value back to the view.
        node.put("isDrafts", isDrafts);
        node.put("title", title);
        node.put("content", content);
        node.put("imgUrl", imgUrl);
        // The draft id is only sent when pageType is 1
        if (pageType == 1) {
            // For any other pageType the map has no draftId key at all, not a null entry.
            node.put("draftId", draftId);
        }
        postDataSource.publishInvitation(node, new PostDataSource.PostRequestListener<PublishInvitationResult>() {
            @Override
            public void onComplete(PublishInvitationResult entity) {
                mView.dismissProgress();
                mView.onReleasePostSuccess(isDrafts, entity.getInvitationId());
            }

            @Override
            public void onFail() {
                // Unlike a failed upload, a failed publish shows no message.
                mView.dismissProgress();
            }
        });
    }
}
