/*
 * Declares the fields of one recipe's detail, including image, material, utensil and production
 * lists. It has no constructors beyond the default and no accessors, so nothing in this class
 * reads or sets these fields.
 */
package com.galrotro.chookr.bean;

import java.util.List;

public class RecipesDetailEntity {
    private int isFavorite;
    private String energy;
    private int id;
	private int userId;
	private String headImage;
	private String nickname;
	private String title;
	private String content;
	private String weight;
	private String bakingTime;
	private int personQuantity;
	private String totalTime;
	private String difficultyName;
	private String totalFavorite;
	private double grade;
	private int totalPageView;
	private int totalProduction;
	private int isUnique;
	private List<String> imageList;
	private List<String> materialNameList;
	private List<String> utensilNameList;
	private List<ProductionEntity> productionList;
}
