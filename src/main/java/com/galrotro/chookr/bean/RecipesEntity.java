/*
 * Holds one recipe's summary (id, image, weighted grade, production count, title and favourite
 * marker) and makes it Parcelable so it can be passed between Android components. The Parcel
 * constructor and writeToParcel handle the six fields in the same order, mixing ints, a double and
 * strings, so both sides must change together. It extends ApiResponse typed to itself.
 */
package com.galrotro.chookr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.template.api.ApiResponse;

public class RecipesEntity extends ApiResponse<RecipesEntity> implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<RecipesEntity> CREATOR = new Creator<RecipesEntity>() {
        @Override
        public RecipesEntity createFromParcel(Parcel in) {
            return new RecipesEntity(in);
        }

        @Override
        public RecipesEntity[] newArray(int size) {
            return new RecipesEntity[size];
        }
    };

    /**
     * recipeId : 菜谱编号
     * image : 图片url
     * grade : 加权后的评分
     * totalProduction : 作品数量
     * title : 标题
     * isFavorite: 是否已经收藏 1:已收藏 非1: 未收藏
     */
    private int recipeId;
    private String image;
    private double grade;
    private int totalProduction;
    private String title;
    private String isFavorite;//是否已经收藏 1:已收藏 非1: 未收藏

    public RecipesEntity() {

    }

    /**
     * The five arguments fill every field except isFavorite, which stays null; recipesId is stored
     * as recipeId.
     */
    public RecipesEntity(int recipesId, String title, String image, double grade, int totalProduction) {
        this.recipeId = recipesId;
        this.title = title;
        this.image = image;
        this.grade = grade;
        this.totalProduction = totalProduction;
    }

    /**
     * Reads recipeId as int, image, grade as double, totalProduction as int, title, then
     * isFavorite, matching writeToParcel. A type mismatch at any position would misread the rest
     * of the data.
     */
    protected RecipesEntity(Parcel in) {
        recipeId = in.readInt();
        image = in.readString();
        grade = in.readDouble();
        totalProduction = in.readInt();
        title = in.readString();
        // A null isFavorite is written and read back as null.
        isFavorite = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recipeId);
        dest.writeString(image);
        dest.writeDouble(grade);
        dest.writeInt(totalProduction);
        dest.writeString(title);
        dest.writeString(isFavorite);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    public int getTotalProduction() {
        return totalProduction;
    }

    public void setTotalProduction(int totalProduction) {
        this.totalProduction = totalProduction;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }
    public String getIsFavorite() {
        return isFavorite;
    }

}
