/*
 * Declares two post-comment requests; each takes a parameter map and answers through
 * PostReplyRequestListener with either a typed result or a bare failure.
 */
package com.galrotro.chookr.data;

import java.util.Map;

public interface PostReplyDataSource {


    /**
     * T goes unchecked, because both methods take the raw listener type.
     */
    interface PostReplyRequestListener<T> {

        void onComplete(T t);

        void onFail();

    }

    /**
     * 帖子评论
     * @param params
     * @param listener
     */
    void comentList(Map<String, Object> params, PostReplyDataSource.PostReplyRequestListener listener);

    /**
     * 帖子点赞
     * @param params
     * @param listener
     */
    void commentReplyInvitation(Map<String, Object> params, PostReplyDataSource.PostReplyRequestListener listener);
}
