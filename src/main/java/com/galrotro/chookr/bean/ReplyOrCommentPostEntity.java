/*
 * Extends the raw ApiResponse type with a single replyId and makes it Parcelable. writeToParcel
 * writes that one string and the Parcel constructor reads it back, so the two must change together
 * if fields are added.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

public class ReplyOrCommentPostEntity  extends ApiResponse implements Parcelable {

    private String replyId;

    public ReplyOrCommentPostEntity() {
    }

    protected ReplyOrCommentPostEntity(Parcel in) {
        replyId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(replyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android framework to rebuild instances and arrays from a Parcel; a null replyId
     * round-trips as null.
     */
    public static final Creator<ReplyOrCommentPostEntity> CREATOR = new Creator<ReplyOrCommentPostEntity>() {
        @Override
        public ReplyOrCommentPostEntity createFromParcel(Parcel in) {
            return new ReplyOrCommentPostEntity(in);
        }

        @Override
        public ReplyOrCommentPostEntity[] newArray(int size) {
            return new ReplyOrCommentPostEntity[size];
        }
    };

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
