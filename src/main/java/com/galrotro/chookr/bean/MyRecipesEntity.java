/*
 * Holds one recipe's id, title, content and image, the author's head image and nickname, and its
 * audit, grade, totalProduction and isFavorite values. All of these are strings with getters only.
 * As a reply type, it returns its recipe list through getRows.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;
import java.util.List;

/**
 * One of my recipes; the list replies hold them in rows.
 */
public class MyRecipesEntity extends ApiResponse<MyRecipesEntity> {

    private String recipeId;
    private String title;
    private String content;
    private String image;
    private String headImage;
    private String nickname;
    private String audit;
    private String grade;
    private String totalProduction;
    private String isFavorite;

    public String getRecipeId() {
        return recipeId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAudit() {
        return audit;
    }

    public String getGrade() {
        return grade;
    }

    public String getTotalProduction() {
        return totalProduction;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    /**
     * Narrows the inherited rows to MyRecipesEntity and returns super.getRows() as it is.
     */
    @Override
    public List<MyRecipesEntity> getRows() {
        return super.getRows();
    }
}
