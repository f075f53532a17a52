/*
 * Carries one draft record as plain fields with getters and setters, and makes it Parcelable so it
 * can be passed between Android components. A Parcel holds values by position, not by name, so
 * writeToParcel and the Parcel constructor must handle the fields in the same sequence. CREATOR is
 * the entry point that rebuilds an instance from that sequence. The class extends ApiResponse with
 * itself as the type argument, and its getRows and setRows overrides only narrow the element type
 * to DraftEntity.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

import java.util.List;

public class DraftEntity extends ApiResponse<DraftEntity> implements Parcelable {

    private String draftId;
    private boolean isShowDelete;
    private String title;
    private String content;
    private String createTime;
    private String type;
    private String image;
    private String stepStatus;
    private String invitationCategoryCode;
    private String userId;

    public DraftEntity() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: draftId, title, content,
     * createTime, type, image, stepStatus, userId, invitationCategoryCode, then the delete flag.
     * This order differs from the field declaration order, so a new field must be inserted at the
     * same position in both methods.
     */
    protected DraftEntity(Parcel in) {
        draftId = in.readString();
        title = in.readString();
        content = in.readString();
        createTime = in.readString();
        type = in.readString();
        image = in.readString();
        stepStatus = in.readString();
        userId = in.readString();
        invitationCategoryCode = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 written for the flag.
        isShowDelete = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(draftId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(type);
        dest.writeString(image);
        dest.writeString(stepStatus);
        // userId is written before invitationCategoryCode here and in the reading constructor;
        // swapping only one side would load each value into the other field.
        dest.writeString(userId);
        dest.writeString(invitationCategoryCode);
        dest.writeByte((byte) (isShowDelete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android framework to rebuild DraftEntity objects and arrays from a Parcel.
     */
    public static final Creator<DraftEntity> CREATOR = new Creator<DraftEntity>() {
        @Override
        public DraftEntity createFromParcel(Parcel in) {
            return new DraftEntity(in);
        }

        @Override
        public DraftEntity[] newArray(int size) {
            return new DraftEntity[size];
        }
    };

    public String getDraftId() {
        return draftId;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(String stepStatus) {
        this.stepStatus = stepStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public String getInvitationCategoryCode() {
        return invitationCategoryCode;
    }

    public void setInvitationCategoryCode(String invitationCategoryCode) {
        this.invitationCategoryCode = invitationCategoryCode;
    }

    @Override
    public List<DraftEntity> getRows() {
        return super.getRows();
    }

    @Override
    public void setRows(List<DraftEntity> rows) {
        super.setRows(rows);
    }
}
