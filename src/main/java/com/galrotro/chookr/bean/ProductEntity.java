/*
 * Holds one work made from a recipe: its id, author, content, time, image list, praise count and
 * praise flag. As a reply type, it returns a list of works through getRows.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;
import java.util.List;

/**
 * A work made from a recipe; the list reply holds them in rows, addProductionInfo answers with productionId.
 */
public class ProductEntity extends ApiResponse<ProductEntity> {

    private String productionId;
    private String userId;
    private String headImage;
    private String nickname;
    private String content;
    private String createTime;
    private List<String> imageList;
    private int totalPraise;
    /**
     * Kept as the raw string. isPraise is true only for exactly "1", so "0", null or "yes" all
     * read as not praised.
     */
    private String isPraise;

    public String getProductionId() {
        return productionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public int getTotalPraise() {
        return totalPraise;
    }

    /**
     * Lets a caller change the shown count after a praise change without reloading; nothing here
     * keeps it in step with isPraise.
     */
    public void setTotalPraise(int totalPraise) {
        this.totalPraise = totalPraise;
    }

    public boolean isPraise() {
        return "1".equals(isPraise);
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    @Override
    public List<ProductEntity> getRows() {
        return super.getRows();
    }
}
