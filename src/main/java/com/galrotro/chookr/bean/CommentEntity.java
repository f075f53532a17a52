/*
 * Holds the data for one comment or reply: the post id, the acting and target users and their
 * nicknames, the text, an image URL, two int type codes, and ids for the recipe, guestbook and
 * reply. It is Parcelable, so a built comment can be handed between components in an Intent or
 * Bundle, and the access token travels with it. The Parcel constructor and writeToParcel share a
 * fixed field order that both must follow.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentEntity implements Parcelable {

    private String invitationId;
    private String accessToken;
    private String userId;
    private String byUserId;
    private String nickName;
    private String byNickName;
    private String content;
    /**
     * commentType and replyType are int codes whose values are set by callers; a new instance
     * holds 0 for both.
     */
    private int commentType;
    private String imgUrl;
    private String recipeId;
    private String guestbookId;
    private String replyId;
    private int replyType;


    /**
     * Fills the nine general fields only. recipeId, guestbookId and replyId stay null, and
     * replyType stays 0, until their setters run.
     */
    public CommentEntity(String invitationId, String accessToken, String userId, String byUserId, String nickName, String byNickName, String content, int commentType, String imgUrl) {
        this.invitationId = invitationId;
        this.accessToken = accessToken;
        this.userId = userId;
        this.byUserId = byUserId;
        this.nickName = nickName;
        this.byNickName = byNickName;
        this.content = content;
        this.commentType = commentType;
        this.imgUrl = imgUrl;
    }

    /**
     * No-argument form for callers that fill every field through setters.
     */
    public CommentEntity() {
    }

    /**
     * After imgUrl the wire order is replyId, replyType, recipeId, guestbookId, which is not the
     * declaration order. Keep both methods aligned when adding a field, or later reads pick up the
     * wrong values.
     */
    protected CommentEntity(Parcel in) {
        this.invitationId = in.readString();
        this.accessToken = in.readString();
        this.userId = in.readString();
        this.byUserId = in.readString();
        this.nickName = in.readString();
        this.byNickName = in.readString();
        this.content = in.readString();
        this.commentType = in.readInt();
        this.imgUrl = in.readString();
        this.replyId = in.readString();
        this.replyType = in.readInt();
        this.recipeId = in.readString();
        this.guestbookId = in.readString();
    }

    /**
     * Android looks up CREATOR to rebuild instances from a Parcel; newArray only allocates, so
     * every slot starts as null.
     */
    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel in) {
            return new CommentEntity(in);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };

    /**
     * Writes thirteen values, eleven strings that may be null and two ints, in the order the
     * Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeString(accessToken);
        dest.writeString(userId);
        dest.writeString(byUserId);
        dest.writeString(nickName);
        dest.writeString(byNickName);
        dest.writeString(content);
        dest.writeInt(commentType);
        dest.writeString(imgUrl);
        dest.writeString(replyId);
        dest.writeInt(replyType);
        dest.writeString(recipeId);
        dest.writeString(guestbookId);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the stored values as set; no setter trims, validates or rejects null.
     */
    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getByUserId() {
        return byUserId;
    }

    public void setByUserId(String byUserId) {
        this.byUserId = byUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getByNickName() {
        return byNickName;
    }

    public void setByNickName(String byNickName) {
        this.byNickName = byNickName;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getGuestbookId() {
        return guestbookId;
    }

    public void setGuestbookId(String guestbookId) {
        this.guestbookId = guestbookId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }
}
