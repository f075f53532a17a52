/*
 * Holds one post's title, content, image paths, the author's head image, nickname and id, its
 * creation time and its reply count, all read through getters only.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;

/**
 * Reply of invitationInfo: one post; imgUrl is a comma list of image paths.
 */
public class PostDetailEntity extends ApiResponse {

    private String title;
    private String content;
    /**
     * Several paths share this one string, separated by commas, for example "a.jpg,b.jpg". Split
     * on ',' to get each path.
     */
    private String imgUrl;
    private String headImage;
    private String nickname;
    private String createTime;
    private String userId;
    private int replyCount;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserId() {
        return userId;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
