/*
 * Describes one favourited item: its favourite and recipe ids, image, title, grade, production and
 * time figures, all as strings, plus an isShowDelete flag. It moves between components as a
 * Parcelable. As an ApiResponse of itself, it can also carry a list of the same type through
 * getRows. Reading from and writing to the Parcel must stay in step, field by field.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

import java.util.List;

public class CollectEntity extends ApiResponse<CollectEntity> implements Parcelable {
    private String favoriteId;
    private String image;
    private String title;
    private String grade;
    private String totalProduction;
    private String totalTime;
    /**
     * Defaults to false in a new instance and is parcelled as a single byte.
     */
    private boolean isShowDelete;
    private String recipeId;

    public CollectEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes: the six strings, then recipeId, then the flag
     * byte. This differs from the declaration order, where recipeId comes after isShowDelete.
     */
    protected CollectEntity(Parcel in) {
        this.favoriteId = in.readString();
        this.image = in.readString();
        this.title = in.readString();
        this.grade = in.readString();
        this.totalProduction = in.readString();
        this.totalTime = in.readString();
        this.recipeId = in.readString();
        // Any nonzero byte reads back as true, while writeToParcel only ever writes 1 or 0.
        this.isShowDelete = in.readByte() != 0;
    }

    public static final Creator<CollectEntity> CREATOR = new Creator<CollectEntity>() {
        @Override
        public CollectEntity createFromParcel(Parcel in) {
            return new CollectEntity(in);
        }

        @Override
        public CollectEntity[] newArray(int size) {
            return new CollectEntity[size];
        }
    };

    /**
     * A null string is written as null and readString restores it as null, so unset fields survive
     * the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(favoriteId);
        dest.writeString(image);
        dest.writeString(title);
        dest.writeString(grade);
        dest.writeString(totalProduction);
        dest.writeString(totalTime);
        dest.writeString(recipeId);
        dest.writeByte((byte) (isShowDelete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTotalProduction() {
        return totalProduction;
    }

    public void setTotalProduction(String totalProduction) {
        this.totalProduction = totalProduction;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    /**
     * Row accessors delegate unchanged to ApiResponse.
     */
    @Override
    public List<CollectEntity> getRows() {
        return super.getRows();
    }

    @Override
    public void setRows(List<CollectEntity> rows) {
        super.setRows(rows);
    }
}
