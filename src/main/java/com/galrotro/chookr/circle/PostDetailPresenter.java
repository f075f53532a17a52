/*
 * Turns each contract call into a parameter map, sends it through the post or the post-reply
 * repository, and reports to the view in the callback. The post and delete requests go to the post
 * repository; the comment list and the comment or reply request go to the reply repository.
 * Failures of the post detail request are ignored; the comment list failure calls onLoadFail, and
 * the comment and delete failures only dismiss progress. Only delInvitation shows progress itself,
 * but both comment and delete callbacks dismiss it.
 */
package com.galrotro.chookr.circle;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.bean.DeletePostCommentEntity;
import com.galrotro.chookr.bean.PostCommentEntity;
import com.galrotro.chookr.bean.PostDetailEntity;
import com.galrotro.chookr.bean.ReplyOrCommentPostEntity;
import com.galrotro.chookr.data.PostDataSource;
import com.galrotro.chookr.data.PostReplyDataSource;
import com.galrotro.chookr.data.PostReplyRepository;
import com.galrotro.chookr.data.PostRepository;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * PackageName:com.galrotro.chookr.circle
 * Description: //帖子详情
 */
public class PostDetailPresenter extends BaseImlPresenter implements PostDetailContact.Presenter {

    private PostDetailContact.View mView;
    private PostDataSource postDataSource;
    private PostReplyDataSource postReplyDataSource;

    /**
     * The view is kept for the presenter's life and is called from every success callback.
     */
    public PostDetailPresenter(Context context, PostDetailContact.View mView) {
        this.mView = mView;
        postDataSource = new PostRepository(context);
        postReplyDataSource = new PostReplyRepository(context);
    }


    @Override
    public void invitationInfo(String invitationId) {
        Map<String, Object> map = new HashMap<>();

        map.put("invitationId", invitationId);

        postDataSource.invitationInfo(map, new PostDataSource.PostRequestListener<PostDetailEntity>() {
            @Override
            public void onComplete(PostDetailEntity postDetailEntity) {
                mView.showThemePostView(postDetailEntity);
            }

            // A failed detail request does not notify the view.
            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void comentList(String invitationId, int currentPage, int pageSize) {
        Map<String, Object> map = new HashMap<>();

        map.put("invitationId", invitationId);
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);

        postReplyDataSource.comentList(map, new PostReplyDataSource.PostReplyRequestListener<PostCommentEntity>() {
            @Override
            public void onComplete(PostCommentEntity postCommentEntity) {
                // Only the rows of the returned page go to the view.
                mView.loadPostCommentListDataView(postCommentEntity.getRows());
            }

            @Override
            public void onFail() {
                mView.onLoadFail();
            }
        });
    }

    @Override
    public void commentReplyInvitation(final CommentEntity entity) {
        Map<String, Object> map = new HashMap<>();

        map.put("userId", entity.getUserId());
        map.put("accessToken", entity.getAccessToken());

        // Comment type 1 targets the post, with an optional image. Type 2 is a reply: reply type 1
        // sends the comment's invitationId, and reply type 2 sends byUserId plus the replyId under
        // the invitationId key. Any other combination sends no target id. For example, a reply to
        // a reply from the adapter sends userId, accessToken, byUserId, invitationId=replyId,
        // content and commentType=2.
        if (entity.getCommentType() == 1) {
            map.put("invitationId", entity.getInvitationId());
            if (!TextUtils.isEmpty(entity.getImgUrl())) {
                map.put("imgUrl", entity.getImgUrl());
            }
        } else if (entity.getCommentType() == 2) {
            if (entity.getReplyType() == 1) {
                map.put("invitationId", entity.getInvitationId());
            } else if (entity.getReplyType() == 2) {
                map.put("byUserId", entity.getByUserId());
                map.put("invitationId", entity.getReplyId());
            }
        }

        map.put("content", entity.getContent());
        map.put("commentType", entity.getCommentType());

        postReplyDataSource.commentReplyInvitation(map, new PostReplyDataSource.PostReplyRequestListener<ReplyOrCommentPostEntity>() {
            @Override
            public void onComplete(ReplyOrCommentPostEntity replyOrCommentPostEntity) {
                mView.dismissProgress();
                if (entity.getCommentType() == 2) {
                    // Writes the new reply's id into the caller's own entity, which is then handed
                    // to the view.
                    entity.setReplyId(replyOrCommentPostEntity.getReplyId());
                }
                mView.onCommentOrReplySuccess(entity);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }

    @Override
    public void delInvitation(String userId, String accessToken, final String objectId, final int type, final String invitationId) {
        Map<String, Object> map = new HashMap<>();

        map.put("userId", userId);
        map.put("accessToken", accessToken);
        // Maps type to the key that carries objectId; any other type sends no object id.
        if (type == 1 || type == 4) {
            map.put("invitationId", objectId);
        } else if (type == 2) {
            map.put("replyId", objectId);
        } else if (type == 3) {
            map.put("guestbookId", objectId);
        }

        // Progress is shown before the request, and both callbacks dismiss it.
        mView.showProgress();
        postDataSource.delInvitation(map, new PostDataSource.PostRequestListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse apiResponse) {
                mView.dismissProgress();
                // The result carries type, the parent invitationId and the deleted objectId to the
                // view.
                DeletePostCommentEntity entity = new DeletePostCommentEntity(type, invitationId, objectId);
                mView.onDeletePostOrReplySuccess(entity);
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }
}
