/*
 * Photo picking settings: a 480 by 480 crop output size and distinct request codes 123 to 127 that
 * tell select, take and crop flows apart.
 */
package com.galrotro.jph.takephoto.uitl;

public class TConstant {
    /**
     * Output width and height are equal, giving square crops.
     */
    public static final int outputX = 480;
    public static final int outputY = 480;

    public static final int PIC_SELECT_CROP = 123;      //选择图片并裁切
    public static final int PIC_TAKE_CROP = 124;         //拍照图片并裁切
    public static final int PIC_CROP = 125;             //图片裁切
    public static final int PIC_SELECT_ORIGINAL = 126;  //选择原图
    public static final int PIC_TAKE_ORIGINAL = 127;    //拍照原图
}
