/*
 * Describes one block of post content, either text or an image as chosen by textType, with a flag
 * recording whether it has been uploaded.
 */
package com.galrotro.chookr.bean;

/**
 * desc   : TEXT  0内容 1图片
 */
public class PostContentEntity {

    /**
     * These are the two values textType is meant to hold; the class itself does not check that
     * textType is one of them.
     */
    public static final int TEXT_WORD = 0;
    public static final int TEXT_IMGAGE = 1;

    private int textType; //0  1
    private String content;
    private boolean isUpLoad; //是否上传成功

    public PostContentEntity() {
    }

    /**
     * Leaves isUpLoad at its default of false.
     */
    public PostContentEntity(int textType, String content) {
        this.textType = textType;
        this.content = content;
    }
    public PostContentEntity(int textType, String content,boolean isUpLoad) {
        this.textType = textType;
        this.content = content;
        this.isUpLoad = isUpLoad;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }
}
