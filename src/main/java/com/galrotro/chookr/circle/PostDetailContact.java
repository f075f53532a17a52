/*
 * Defines the contract for the post detail screen: the Presenter loads the post, pages its
 * comments, posts comments or replies and deletes items, and the View receives each result and the
 * progress and failure callbacks.
 */
package com.galrotro.chookr.circle;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.bean.DeletePostCommentEntity;
import com.galrotro.chookr.bean.PostCommentEntity;
import com.galrotro.chookr.bean.PostDetailEntity;

import java.util.List;

/**
 * PackageName:com.galrotro.chookr.circle
 * Description: //帖子详情
 */

public class PostDetailContact {


    interface View extends BaseView {

        void loadPostCommentListDataView(List<PostCommentEntity> list);//评论列表

        void onLoadFail();

        void showProgress();

        void showThemePostView(PostDetailEntity postDetailEntity);//帖子详情

        void onCommentOrReplySuccess(CommentEntity commentEntity);

        void onDeletePostOrReplySuccess(DeletePostCommentEntity deletePostCommentEntity);

        void dismissProgress();
    }


    interface Presenter extends BasePresenter {
        void invitationInfo(String invitationId);//帖子详情


        /**
         * currentPage and pageSize are passed to the request unchanged.
         */
        void comentList(String invitationId, int currentPage, int pageSize);//评论列表


        void commentReplyInvitation(CommentEntity commentEntity);//评论或者回复帖子


        /**
         * type selects which key carries id: 1 and 4 use invitationId, 2 uses replyId and 3 uses
         * guestbookId; invitationId is only passed back in the success result.
         */
        void delInvitation(String userId, String accessToken, String id, int type, String invitationId);//删除帖子或者评论或者回复

    }

}
