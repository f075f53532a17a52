/*
 * Holds one message with its author, text, time, praise count and praise flag, plus nested replies
 * of the same type. As a reply type, it returns the message list through getRows.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;
import java.util.List;

/**
 * A guestbook message of a recipe with its replies; the reply of listGuestbookInfo holds them in rows.
 */
public class LeavingMsgEntity extends ApiResponse<LeavingMsgEntity> {

    private String guestbookId;
    private String userId;
    private String headImage;
    private String name;
    private String content;
    private String createTime;
    private int totalPraise;
    private String isPraise;
    /**
     * Replies reuse this type, so each reply can carry its own replyList. The list is null until
     * set.
     */
    private List<LeavingMsgEntity> replyList;

    public String getGuestbookId() {
        return guestbookId;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getTotalPraise() {
        return totalPraise;
    }

    public void setTotalPraise(int totalPraise) {
        this.totalPraise = totalPraise;
    }

    public List<LeavingMsgEntity> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<LeavingMsgEntity> replyList) {
        this.replyList = replyList;
    }

    /**
     * Only the exact string "1" counts as praised. null, "0" or any other text, such as "true",
     * give false.
     */
    public boolean isPraise() {
        return "1".equals(isPraise);
    }

    /**
     * Stores the raw string, so a caller marking praise must pass "1" for isPraise to return true.
     */
    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    @Override
    public List<LeavingMsgEntity> getRows() {
        return super.getRows();
    }
}
