/*
 * Holds one recipe record covering author, counts, grade, favourite and publishing details, with a
 * type field meant to take one of the three TYPE constants. Two convenience constructors fill a
 * subset of fields, and everything else is set through setters. isFavorite() turns the string
 * favourite marker into a boolean. It extends ApiResponse typed to itself but, unlike several
 * other entities in this package, is not Parcelable.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;

public class RecipesTableEntity extends ApiResponse<RecipesTableEntity> {
    /**
     * 精选
     */
    public static final int TYPE_SELECT = 1;
    /**
     * 热门
     */
    public static final int TYPE_HOT = 2;
    /**
     * 官方菜谱
     */
    public static final int TYPE_OFFICIAL = 3;
    /**
     * 头像
     */
    private String headImage;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 菜谱标题--菜谱名字
     */
    private String title;
    /**
     * 贴图url
     */
    private String image;
    /**
     * 做我做过了数量
     */
    private int numTogether;
    /**
     * 菜谱内容--前三个
     */
    private String subtitle;
    /**
     * 收藏数量
     */
    private int numMark;

    /**
     * 做过这道菜人数
     */
    private int numPeople;

    /**
     * 自定义类型
     */
    private int type;

    /**
     * 加权分
     */
    private Double grade;
    /**
     * 菜谱id
     */
    private String recipeId;
    /**
     * 作品总量
     */
    private int totalProduction;
    private String totalRecipe;

    /**
     * objectId and content have no constructor parameter; setObjectId and setContent are the only
     * code here that writes them.
     */
    private String objectId;
    private String content;

    /**
     * 是否已收藏
     */
    private String isFavorite;

    /**
     * 收藏id
     */
    private String specialId;

    /**
     * 发布类型: 1-官方，2-人人
     */
    private String publishType;

    /**
     * 账号
     */
    private String account;
    private String audit;

    public RecipesTableEntity() {
    }

    /**
     * Fills only title, image, numTogether and type. All other reference fields stay null and the
     * other numbers stay 0, and grade, being a boxed Double, stays null as well.
     */
    public RecipesTableEntity(String title, String image, int numTogether, int type) {
        this.title = title;
        this.image = image;
        this.numTogether = numTogether;
        this.type = type;
    }

    /**
     * The content parameter is stored in subtitle, not in the content field, which only setContent
     * writes. For example, passing "eggs, flour" as content makes getSubtitle return it while
     * getContent stays null.
     */
    public RecipesTableEntity(String headImage, String nickname, String title, String image, int numTogether,
                              String content, int numMark, int numPeople, int type) {
        this.headImage = headImage;
        this.nickname = nickname;
        this.title = title;
        this.image = image;
        this.numTogether = numTogether;
        this.subtitle = content;
        this.numMark = numMark;
        this.numPeople = numPeople;
        this.type = type;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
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

    public int getNumTogether() {
        return numTogether;
    }

    public void setNumTogether(int numTogether) {
        this.numTogether = numTogether;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Like the second constructor, this setter writes its content argument to subtitle.
     */
    public void setSubtitle(String content) {
        this.subtitle = content;
    }

    public int getNumMark() {
        return numMark;
    }

    public void setNumMark(int numMark) {
        this.numMark = numMark;
    }

    public int getNumPeople() {
        return numPeople;
    }

    public void setNumPeople(int numPeople) {
        this.numPeople = numPeople;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setGrade(Double grade) {
        this.grade = grade;
    }

    /**
     * May return null when no grade has been set, so unboxing the result into a double would throw
     * NullPointerException.
     */
    public Double getGrade() {
        return grade;
    }

    /**
     * recipeId is a String in this class, so callers holding an int id must convert it first.
     */
    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setTotalProduction(int totalProduction) {
        this.totalProduction = totalProduction;
    }

    public int getTotalProduction() {
        return totalProduction;
    }


    public void setTotalRecipe(String totalRecipe) {
        this.totalRecipe = totalRecipe;
    }

    public String getTotalRecipe() {
        return totalRecipe;
    }

    /**
     * Stores the raw marker that isFavorite() later compares against "1".
     */
    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }
    public String getIsFavorite() {
        return isFavorite;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }
    public String getSpecialId() {
        return specialId;
    }

    /**
     * True only when isFavorite is exactly "1"; null, "0" or any other text gives false. Calling
     * equals on the literal keeps a null field from throwing.
     */
    public boolean isFavorite(){
        return "1".equals(isFavorite);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getPublishType() {
        return publishType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAudit() {
        return audit;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }
}
