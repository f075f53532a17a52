/*
 * Holds the values of a message exchanged with the local web pages. These are ids for user,
 * recipe, production and object, plus type strings, a favourite flag and a grade as strings, an
 * image list with a current index, and a person count. Most fields have getters only; only
 * currentIndex and personQuantity can be changed after creation.
 */
package com.galrotro.chookr.bean;

import java.util.ArrayList;

/**
 * Data exchanged with the local web pages as JSON (ChookrInterface).
 */
public class JsWebEntity {

    private String userId;
    private String recipeId;
    private String productionId;
    private String objectId;
    private String objectType;
    private String type;
    private String isFavorite;
    private String userGrade;
    private ArrayList<String> imageList;
    /**
     * An index into imageList; nothing here keeps it within 0 and the list size minus one.
     */
    private int currentIndex;
    private int personQuantity;

    public String getUserId() {
        return userId;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public String getProductionId() {
        return productionId;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getType() {
        return type;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getPersonQuantity() {
        return personQuantity;
    }

    public void setPersonQuantity(int personQuantity) {
        this.personQuantity = personQuantity;
    }
}
