/*
 * Holds one comment on an invitation together with its list of replies, and makes it Parcelable so
 * it can travel between Android components. The Parcel constructor and writeToParcel must agree on
 * field order because Parcel data is positional. The nested replies go through PostReplyEntity's
 * own Parcelable support. getRows and setRows override the ApiResponse versions only to pin the
 * element type to PostCommentEntity.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

import java.util.List;

public class PostCommentEntity extends ApiResponse<PostCommentEntity> implements Parcelable {

    private String invitationId;
    private String headImage;
    private String nickname;
    private String createTime;
    private String content;
    private String imgUrl;
    private String userId;
    private boolean isSeeMore;
    private List<PostReplyEntity> replyRows;

    public PostCommentEntity() {
    }

    /**
     * Reads in the same sequence writeToParcel writes: seven strings from invitationId to userId,
     * then the reply list, then the see-more flag. Reading any value out of step would shift every
     * later field.
     */
    protected PostCommentEntity(Parcel in) {
        invitationId = in.readString();
        headImage = in.readString();
        nickname = in.readString();
        createTime = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        userId = in.readString();
        // Rebuilds the replies with PostReplyEntity.CREATOR; a list that was null when written
        // comes back as null rather than empty.
        replyRows = in.createTypedArrayList(PostReplyEntity.CREATOR);
        // Non-zero means true, matching the 1 or 0 byte written by writeToParcel.
        isSeeMore = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeString(headImage);
        dest.writeString(nickname);
        dest.writeString(createTime);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(userId);
        // Writes the list size followed by each reply through its own writeToParcel, which is why
        // the reader needs PostReplyEntity.CREATOR.
        dest.writeTypedList(replyRows);
        dest.writeByte((byte) (isSeeMore ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Entry point the Android framework uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<PostCommentEntity> CREATOR = new Creator<PostCommentEntity>() {
        @Override
        public PostCommentEntity createFromParcel(Parcel in) {
            return new PostCommentEntity(in);
        }

        @Override
        public PostCommentEntity[] newArray(int size) {
            return new PostCommentEntity[size];
        }
    };

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PostReplyEntity> getReplyRows() {
        return replyRows;
    }

    public void setReplyRows(List<PostReplyEntity> replyRows) {
        this.replyRows = replyRows;
    }

    public boolean isSeeMore() {
        return isSeeMore;
    }

    public void setSeeMore(boolean seeMore) {
        isSeeMore = seeMore;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public List<PostCommentEntity> getRows() {
        return super.getRows();
    }

    @Override
    public void setRows(List<PostCommentEntity> rows) {
        super.setRows(rows);
    }
}
