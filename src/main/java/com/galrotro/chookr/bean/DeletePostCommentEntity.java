/*
 * Describes a delete request by a deleteType code, a post invitationId and an optional replyId,
 * and passes it between components as a Parcelable.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeletePostCommentEntity implements Parcelable {

    /**
     * An int code supplied by the caller; nothing here checks its value.
     */
    private int deleteType;
    private String invitationId;
    private String replyId;

    /**
     * There is no no-argument constructor, so instances come only from these two constructors or
     * from CREATOR.
     */
    public DeletePostCommentEntity(int deleteType, String invitationId, String replyId) {
        this.deleteType = deleteType;
        this.invitationId = invitationId;
        this.replyId = replyId;
    }
    /**
     * Leaves replyId null. writeToParcel still writes it and readString restores null, so the
     * missing reply id survives the round trip.
     */
    public DeletePostCommentEntity(int deleteType, String invitationId) {
        this.deleteType = deleteType;
        this.invitationId = invitationId;
    }
    /**
     * Reads an int, a String and a String in the same order writeToParcel writes them.
     */
    protected DeletePostCommentEntity(Parcel in) {
        this.deleteType = in.readInt();
        this.invitationId = in.readString();
        this.replyId = in.readString();
    }

    public static final Creator<DeletePostCommentEntity> CREATOR = new Creator<DeletePostCommentEntity>() {
        @Override
        public DeletePostCommentEntity createFromParcel(Parcel in) {
            return new DeletePostCommentEntity(in);
        }

        @Override
        public DeletePostCommentEntity[] newArray(int size) {
            return new DeletePostCommentEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deleteType);
        dest.writeString(this.invitationId);
        dest.writeString(this.replyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
