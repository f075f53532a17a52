/*
 * Holds the image, text and tip of one step plus three boolean flags; it is Serializable and can
 * be copied with clone.
 */
package com.galrotro.chookr.bean;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 推神曲
 * </pre>
 */
public class PushStepEntity implements Serializable,Cloneable {

    /**
     * The String fields start as empty strings, so their getters return "" rather than null until
     * a setter stores null.
     */
    private String image = ""; //步骤图片
    private String content= ""; //步骤文字
    private String tips= ""; //步骤温馨提示
    private boolean isShowTips; //是否显示温馨提示
    private boolean isDrag; //是否拖动
    private boolean isAdd; //是否添加

    public String getImageUrl() {
        return image;
    }

    public void setImageUrl(String imageUrl) {
        this.image = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public void setShowTips(boolean showTips) {
        isShowTips = showTips;
    }

    public boolean isDrag() {
        return isDrag;
    }

    public void setDrag(boolean drag) {
        isDrag = drag;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }


    @Override
    public Object clone() {
        // Object.clone copies every field, and since all fields are Strings and booleans, the copy
        // shares no mutable state with the original. The class implements Cloneable, so the catch
        // is not reached and the method returns the copy rather than null.
        PushStepEntity stepEntity = null;
        try {
            stepEntity = (PushStepEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stepEntity;
    }
}
