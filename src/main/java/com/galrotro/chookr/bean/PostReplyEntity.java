/*
 * Holds one reply: its id, the post id, the replying user's id and nickname, the replied-to user's
 * id and nickname, and the text. It can be built empty and filled through setters, or rebuilt from
 * a Parcel. writeToParcel and the Parcel constructor must keep the same field order. invitationId
 * has a getter but no setter, so it is set only by parsing or by the Parcel constructor.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply inside a comment floor (PostCommentEntity.replyRows).
 */
public class PostReplyEntity implements Parcelable {

    private String replyId;
    private String invitationId;
    private String userId;
    private String nickname;
    private String byUserId;
    private String byNickName;
    private String content;

    /**
     * Builds a reply locally through setters; every field starts as null.
     */
    public PostReplyEntity() {
    }

    /**
     * Reads the seven strings in the order writeToParcel writes them. Swapping two lines would
     * silently put, for example, nickname into userId.
     */
    protected PostReplyEntity(Parcel in) {
        replyId = in.readString();
        invitationId = in.readString();
        userId = in.readString();
        nickname = in.readString();
        byUserId = in.readString();
        byNickName = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(replyId);
        dest.writeString(invitationId);
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(byUserId);
        dest.writeString(byNickName);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild replies and reply arrays from a Parcel.
     */
    public static final Creator<PostReplyEntity> CREATOR = new Creator<PostReplyEntity>() {
        @Override
        public PostReplyEntity createFromParcel(Parcel in) {
            return new PostReplyEntity(in);
        }

        @Override
        public PostReplyEntity[] newArray(int size) {
            return new PostReplyEntity[size];
        }
    };

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getByUserId() {
        return byUserId;
    }

    public void setByUserId(String byUserId) {
        this.byUserId = byUserId;
    }

    public String getByNickName() {
        return byNickName;
    }

    public void setByNickName(String byNickName) {
        this.byNickName = byNickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
