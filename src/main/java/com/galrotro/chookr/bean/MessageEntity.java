/*
 * Holds one entry of the message list: type, ids, title and content, time, sender details, image,
 * favourite flag and related ids, plus a local isShowDelete flag. getItemType returns messageType,
 * so a multi-type adapter picks each row's layout straight from that number.
 */
package com.galrotro.chookr.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A message of the message list (rows of MessageListEntity); messageType 1-7 picks the row layout.
 */
public class MessageEntity implements MultiItemEntity {

    private int messageType;
    private String messageId;
    private String title;
    private String content;
    private String createTime;
    private String headImage;
    private String nickname;
    private String imgUrl;
    private String isFavorite;
    private String mainInvitationId;
    private String recipeId;
    private String objectId;
    private String replyUser;
    /**
     * Local display state for a delete control. It is false by default and changed only through
     * setShowDelete.
     */
    private boolean isShowDelete;

    public int getMessageType() {
        return messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getMainInvitationId() {
        return mainInvitationId;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getReplyUser() {
        return replyUser;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    /**
     * Returns messageType unchanged; for example, 3 gives item type 3. The layouts registered in
     * the adapter must therefore use the same numbers as the message types.
     */
    @Override
    public int getItemType() {
        return messageType;
    }
}
