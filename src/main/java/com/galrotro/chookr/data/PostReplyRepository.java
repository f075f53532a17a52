/*
 * Posts comment-floor queries and new comments or replies under "post/reply/", handing the parsed
 * PostCommentEntity or ReplyOrCommentPostEntity to a PostReplyRequestListener.
 */
package com.galrotro.chookr.data;

import android.content.Context;

import com.galrotro.chookr.bean.PostCommentEntity;
import com.galrotro.chookr.bean.ReplyOrCommentPostEntity;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.util.Map;

/**
 * Comment floors of a post and comments or replies on them.
 */
public class PostReplyRepository extends BaseRepository implements PostReplyDataSource {

    public PostReplyRepository(Context context) {
        super(context);
        // Example: comentList posts to BASE_URL + "post/reply/comentList". The method's spelling
        // is what the server sees, so renaming it here alone changes the endpoint.
        setUrl("post/reply/");
    }

    @Override
    public void comentList(Map<String, Object> params, PostReplyRequestListener listener) {
        post(params, PostCommentEntity.class, forward(listener));
    }

    @Override
    public void commentReplyInvitation(Map<String, Object> params, PostReplyRequestListener listener) {
        post(params, ReplyOrCommentPostEntity.class, forward(listener));
    }

    /**
     * onComplete passes on the object typed as the class given to post, so the listener must cast
     * per call. Network errors and refusals alike arrive as onFail.
     */
    private RequestListener forward(final PostReplyRequestListener listener) {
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
