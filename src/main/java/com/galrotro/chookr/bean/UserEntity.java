/*
 * Holds the account's profile and status as strings: id, access token, account, nickname, head
 * image, sex, signature, area code and name, binding and login-method flags, content counts and
 * two push settings. Extending SugarRecord lets it be saved to and loaded from a local table. The
 * public empty constructor lets the ORM and parsers create instances. Setters exist for the token,
 * account, binding and login-method flags, the drafts count and the push settings; the other
 * fields have getters only.
 */
package com.galrotro.chookr.bean;

import com.orm.SugarRecord;

/**
 * The logged-in user (Sugar ORM table); also the reply of login, quickLogin, authLogin and queryInfo.
 */
public class UserEntity extends SugarRecord {

    private String userId;
    /**
     * Changing the token through setAccessToken alters only this object. The local table keeps the
     * old value until the record is saved again.
     */
    private String accessToken;
    private String account;
    private String nickname;
    private String headImage;
    private String sex;
    private String signature;
    private String areaCode;
    private String areaCodeName;
    /**
     * These flags, like the push status fields below, are strings rather than booleans, so
     * comparisons must match the exact stored text.
     */
    private String isBindMobile;
    private String isExistPassword;
    private String isExistQQAuth;
    private String isExistWeixinAuth;
    private String isExistWeiboAuth;
    /**
     * Counts are held as strings, so arithmetic needs parsing first, for example
     * Integer.parseInt("12"). parseInt throws NumberFormatException on null or empty text.
     */
    private String totalDrafts;
    private String totalRecipe;
    private String totalProduction;
    private String totalInvitation;
    private String commentPushStatus;
    private String officialPushStatus;

    /**
     * The no-argument constructor lets Sugar ORM create objects for the rows it reads back.
     */
    public UserEntity() {
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaCodeName() {
        return areaCodeName;
    }

    public String getIsBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(String isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public String getIsExistPassword() {
        return isExistPassword;
    }

    public void setIsExistPassword(String isExistPassword) {
        this.isExistPassword = isExistPassword;
    }

    public String getIsExistQQAuth() {
        return isExistQQAuth;
    }

    public void setIsExistQQAuth(String isExistQQAuth) {
        this.isExistQQAuth = isExistQQAuth;
    }

    public String getIsExistWeixinAuth() {
        return isExistWeixinAuth;
    }

    public void setIsExistWeixinAuth(String isExistWeixinAuth) {
        this.isExistWeixinAuth = isExistWeixinAuth;
    }

    public String getIsExistWeiboAuth() {
        return isExistWeiboAuth;
    }

    public void setIsExistWeiboAuth(String isExistWeiboAuth) {
        this.isExistWeiboAuth = isExistWeiboAuth;
    }

    public String getTotalDrafts() {
        return totalDrafts;
    }

    public void setTotalDrafts(String totalDrafts) {
        this.totalDrafts = totalDrafts;
    }

    public String getTotalRecipe() {
        return totalRecipe;
    }

    public String getTotalProduction() {
        return totalProduction;
    }

    public String getTotalInvitation() {
        return totalInvitation;
    }

    public String getCommentPushStatus() {
        return commentPushStatus;
    }

    public void setCommentPushStatus(String commentPushStatus) {
        this.commentPushStatus = commentPushStatus;
    }

    public String getOfficialPushStatus() {
        return officialPushStatus;
    }

    public void setOfficialPushStatus(String officialPushStatus) {
        this.officialPushStatus = officialPushStatus;
    }
}
