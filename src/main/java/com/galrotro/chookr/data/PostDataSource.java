package com.galrotro.chookr.data;

import java.util.Map;

/**
 * Post operations are asynchronous. Results reach the raw-typed listener, so callers must cast the
 * object they receive in onComplete.
 */
public interface PostDataSource {


    /**
     * onFail has no argument, so every kind of failure looks the same to the caller.
     */
    interface PostRequestListener<T> {

        void onComplete(T t);

        void onFail();

    }

    /**
     * 发贴
     * @param params
     * @param listener
     */
    void publishInvitation(Map<String, Object> params, PostDataSource.PostRequestListener listener);

    /**
     * 帖子详细
     * @param params
     * @param listener
     */
    void invitationInfo(Map<String, Object> params, PostDataSource.PostRequestListener listener);

    /**
     * 热门帖子
     * @param params
     * @param listener
     */
    void hotInvitation(Map<String, Object> params, PostDataSource.PostRequestListener listener);

    /**
     * 获取帖子主题下帖子列表
     * @param params
     * @param listener
     */
    void circleInvitationList(Map<String, Object> params, PostDataSource.PostRequestListener listener);

    /**
     * 删除帖子
     * @param params
     * @param listener
     */
    void delInvitation(Map<String, Object> params, PostDataSource.PostRequestListener listener);
}
