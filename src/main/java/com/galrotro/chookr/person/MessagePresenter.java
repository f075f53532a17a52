/*
 * Turns the message screen's requests into parameter maps and sends them through three
 * repositories: the user repository to list and delete messages, the post-reply repository for
 * post comments, and the recipe repository for guestbook replies. Results reach the screen only
 * through the View given to the constructor. Delete and both reply calls show progress before the
 * request and dismiss it on either outcome, while listing shows none.
 */
package com.galrotro.chookr.person;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.bean.MessageEntity;
import com.galrotro.chookr.bean.MessageListEntity;
import com.galrotro.chookr.data.PostReplyDataSource;
import com.galrotro.chookr.data.PostReplyRepository;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.chookr.data.UserDataSource;
import com.galrotro.chookr.data.UserRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter extends BaseImlPresenter implements MessageContact.Presenter {

    private MessageContact.View mView;
    private UserDataSource userDataSource;
    private PostReplyDataSource postReplyDataSource;
    private RecipesDataSource recipesDataSource;

    /**
     * Each presenter builds its own repositories from the given context.
     */
    public MessagePresenter(Context context, MessageContact.View mView) {
        this.mView = mView;
        this.userDataSource = new UserRepository(context);
        this.postReplyDataSource = new PostReplyRepository(context);
        this.recipesDataSource = new RecipesRepository(context);
    }

    @Override
    public void messageList(String userId, String accessToken, int requestPage, int pageSize) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("accessToken", accessToken);
        // The requested page is sent under the key currentPage.
        data.put("currentPage", requestPage);
        data.put("pageSize", pageSize);
        userDataSource.messageList(data, new UserDataSource.UserRequestListener<MessageListEntity>() {
            @Override
            public void onComplete(MessageListEntity entity) {
                // Only the rows of the response reach the view; on failure onLoadFail is called,
                // with no progress to dismiss.
                mView.loadDataView(entity.getRows());
            }

            @Override
            public void onFail() {
                mView.onLoadFail();
            }
        });
    }

    @Override
    public void deleteMessage(String userId, String accessToken, final MessageEntity entity) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", userId);
        data.put("accessToken", accessToken);
        data.put("messageId", entity.getMessageId());
        // Progress is shown once the map is built and is dismissed in both callbacks.
        mView.showProgress();
        userDataSource.deleteMessage(data, new UserDataSource.UserRequestListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse response) {
                mView.dismissProgress();
                // The same entity that was passed in is handed back, so the view can tell which
                // row was deleted.
                mView.onDeleteMessageSuccess(entity);
            }

            @Override
            public void onFail() {
                // Failure only hides progress; the view gets no error callback.
                mView.dismissProgress();
            }
        });
    }

    @Override
    public void commentReplyInvitation(CommentEntity entity) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", entity.getUserId());
        // replyType 1 sends only the post id, replyType 2 also sends the user being replied to,
        // and any other value sends neither. For example, a reply built from a type 3 message
        // sends userId, invitationId, byUserId, accessToken, content and commentType 2.
        if (1 == entity.getReplyType()) {
            data.put("invitationId", entity.getInvitationId());
        } else if (2 == entity.getReplyType()) {
            data.put("invitationId", entity.getInvitationId());
            data.put("byUserId", entity.getByUserId());
        }
        data.put("accessToken", entity.getAccessToken());
        data.put("content", entity.getContent());
        data.put("commentType", entity.getCommentType());
        mView.showProgress();
        postReplyDataSource.commentReplyInvitation(data, new PostReplyDataSource.PostReplyRequestListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse entity) {
                mView.dismissProgress();
                mView.onReplyPostSuccess();
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
            }
        });
    }

    @Override
    public void addGuestbookInfo(CommentEntity entity) {
        Map<String, Object> data = new HashMap<>();
        data.put("userId", entity.getUserId());
        data.put("accessToken", entity.getAccessToken());
        data.put("recipeId", entity.getRecipeId());
        data.put("guestbookId", entity.getGuestbookId());
        data.put("content", entity.getContent());
        mView.showProgress();
        recipesDataSource.addGuestbookInfo(data, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse entity) {
                mView.dismissProgress();
                mView.onReplyMessageSuccess();
            }

            @Override
            public void onFail() {
                mView.dismissProgress();
                // The shared input_comment_content field is cleared only when the guestbook reply
                // fails; success leaves it unchanged.
                ChookrApplication.input_comment_content = "";
            }
        });
    }
}
