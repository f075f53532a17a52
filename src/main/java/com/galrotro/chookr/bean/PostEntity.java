/*
 * Holds one invitation with its title, image, category, reply count, creation time and a delete
 * flag, and makes it Parcelable for passing between Android components. The Parcel constructor
 * reads the fields in the same order writeToParcel writes them, since Parcel data carries no field
 * names. It extends ApiResponse typed to itself, and its getRows and setRows overrides only fix
 * the element type to PostEntity.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

import java.util.List;

public class PostEntity extends ApiResponse<PostEntity> implements Parcelable {

    private String invitationId;
    private String imgUrl;
    private String title;
    private String replyCount;
    private String invitationCategoryCode;
    private String categoryName;
    private String createTime;
    private boolean isShowDelete;

    public PostEntity() {
    }

    /**
     * The order must match writeToParcel: invitationId, imgUrl, title, replyCount,
     * invitationCategoryCode, categoryName, createTime, then the flag. Inserting a field on one
     * side only would misassign every value after it.
     */
    protected PostEntity(Parcel in) {
        invitationId = in.readString();
        imgUrl = in.readString();
        title = in.readString();
        // replyCount is a String, not a number, so callers doing arithmetic on it must parse it
        // and handle null or non-numeric text.
        replyCount = in.readString();
        invitationCategoryCode = in.readString();
        categoryName = in.readString();
        createTime = in.readString();
        // Any non-zero byte means true; writeToParcel writes 1 for true and 0 for false.
        isShowDelete = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invitationId);
        dest.writeString(imgUrl);
        dest.writeString(title);
        dest.writeString(replyCount);
        dest.writeString(invitationCategoryCode);
        dest.writeString(categoryName);
        dest.writeString(createTime);
        dest.writeByte((byte) (isShowDelete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android framework to recreate PostEntity objects and arrays from a Parcel.
     */
    public static final Creator<PostEntity> CREATOR = new Creator<PostEntity>() {
        @Override
        public PostEntity createFromParcel(Parcel in) {
            return new PostEntity(in);
        }

        @Override
        public PostEntity[] newArray(int size) {
            return new PostEntity[size];
        }
    };

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getInvitationCategoryCode() {
        return invitationCategoryCode;
    }

    public void setInvitationCategoryCode(String invitationCategoryCode) {
        this.invitationCategoryCode = invitationCategoryCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public List<PostEntity> getRows() {
        return super.getRows();
    }

    @Override
    public void setRows(List<PostEntity> rows) {
        super.setRows(rows);
    }
}
