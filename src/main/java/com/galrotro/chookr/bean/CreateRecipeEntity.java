/*
 * Collects one recipe's data: text fields such as title, content, category, difficulty, person
 * quantity and total time, the user id and access token, and lists of PushFoodEntity and
 * PushStepEntity entries. Every scalar value is kept as a String, and isUnique turns the
 * uniqueness string into a boolean. It extends the raw ApiResponse type and, unlike the other
 * beans nearby, is not Parcelable.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;

import java.util.List;

public class CreateRecipeEntity extends ApiResponse {

    private String image;
    private String content;
    private String categoryName;
    private String title;
    private String isUnique;
    private String language;
    private String accessToken;
    private String totalTime;
    /**
     * Codes and display names are separate fields. Setting categoryCode or difficulty does not
     * update categoryName or difficultyName, so callers set each pair together.
     */
    private String difficulty;
    private String difficultyName;
    private String personQuantity;
    private String stepStatus;
    private String categoryCode;
    private String userId;
    private String recipeId;
    /**
     * The lists are stored by reference: setters keep the caller's list and getters hand back that
     * same object, so changes made outside show through.
     */
    private List<PushFoodEntity> materialList;
    private List<PushStepEntity> stepList;

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public List<PushFoodEntity> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<PushFoodEntity> materialList) {
        this.materialList = materialList;
    }

    public List<PushStepEntity> getStepList() {
        return stepList;
    }

    public void setStepList(List<PushStepEntity> stepList) {
        this.stepList = stepList;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getPersonQuantity() {
        return personQuantity;
    }

    public void setPersonQuantity(String personQuantity) {
        this.personQuantity = personQuantity;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Returns the raw string, unlike isUnique below, which converts it.
     */
    public String getIsUnique() {
        return isUnique;
    }

    public void setIsUnique(String isUnique) {
        this.isUnique = isUnique;
    }

    public String getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(String stepStatus) {
        this.stepStatus = stepStatus;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setDifficultyName(String difficultyName) {
        this.difficultyName = difficultyName;
    }

    public String getDifficultyName() {
        return difficultyName;
    }

    /**
     * True only for the exact string "1"; null, "0", "true" and " 1" all give false. Calling
     * equals on the literal means a null field cannot throw.
     */
    public boolean isUnique() {
        return "1".equals(isUnique);
    }
}
