/*
 * Declares the user-account and user-content requests: login variants, registration, passwords,
 * mobile binding, messages, drafts, works, collections and invitations. Every operation takes a
 * map of request parameters and a UserRequestListener, and each returns void. Results therefore
 * reach the caller only through the listener's onComplete or onFail callbacks. The map has no
 * fixed key names here, so the keys each request expects are set by whichever class implements
 * this interface.
 */
package com.galrotro.chookr.data;

import java.util.Map;

/**
 * Callers build the parameter map themselves and must know the keys the implementing class reads
 * for each request.
 */
public interface UserDataSource {

    /**
     * 第三方登录数据请求
     */
    void authLogin(Map<String, Object> params, UserRequestListener listener);

    /**
     * 绑定手机号
     */
    void bindMobile(Map<String, Object> params, UserRequestListener listener);

    /**
     * 删除作品
     */
    void delProduction(Map<String, Object> params, UserRequestListener listener);

    /**
     * 删除草稿箱
     */
    void deleteDraft(Map<String, Object> params, UserRequestListener listener);

    /**
     * 消息删除
     */
    void deleteMessage(Map<String, Object> params, UserRequestListener listener);

    /**
     * 草稿
     */
    void draftBox(Map<String, Object> params, UserRequestListener listener);

    /**
     * 邀请码界面
     */
    void invitationList(Map<String, Object> params, UserRequestListener listener);

    /**
     * 邀请人获取奖励
     */
    void listUserInvitationInfo(Map<String, Object> params, UserRequestListener listener);

    /**
     * 登录数据请求
     */
    void login(Map<String, Object> params, UserRequestListener listener);

    /**
     * 退出登录
     */
    void loginOut(Map<String, Object> params, UserRequestListener listener);

    /**
     * 获取消息列表
     */
    void messageList(Map<String, Object> params, UserRequestListener listener);

    /**
     * 我的收藏
     */
    void myCollection(Map<String, Object> params, UserRequestListener listener);

    /**
     * 个人主页
     */
    void queryInfo(Map<String, Object> params, UserRequestListener listener);

    /**
     * 快速登录数据请求
     */
    void quickLogin(Map<String, Object> params, UserRequestListener listener);

    /**
     * 我的食谱
     */
    void recipeList(Map<String, Object> params, UserRequestListener listener);

    /**
     * 注册数据请求
     */
    void register(Map<String, Object> params, UserRequestListener listener);

    /**
     * 重置密码
     */
    void resetPassword(Map<String, Object> params, UserRequestListener listener);

    /**
     * 保存草稿
     */
    void saveInfo(Map<String, Object> params, UserRequestListener listener);

    /**
     * 验证码数据请求
     */
    void sendValidateCode(Map<String, Object> params, UserRequestListener listener);

    /**
     * 设置密码
     */
    void setPassword(Map<String, Object> params, UserRequestListener listener);

    /**
     * 推送开关
     */
    void setPush(Map<String, Object> params, UserRequestListener listener);

    /**
     * 获取是否有未读信息
     */
    void unReadMessage(Map<String, Object> params, UserRequestListener listener);

    /**
     * 创作接口
     */
    void worksList(Map<String, Object> params, UserRequestListener listener);

    /**
     * 请求结果回调
     */
    interface UserRequestListener<T> {
        /**
         * Receives the result on success; the methods above take the raw listener type, so the
         * compiler does not tie T to what an implementation passes.
         */
        void onComplete(T t);

        /**
         * Takes no argument, so a listener cannot learn the cause of a failure from this callback
         * alone.
         */
        void onFail();
    }
}
