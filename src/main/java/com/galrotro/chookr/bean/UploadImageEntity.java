package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;

/**
 * Reply of uploadImg: the stored path, relative to HttpUrl.IMAGE_URL.
 */
public class UploadImageEntity extends ApiResponse {

    private String imagePath;

    /**
     * Join with HttpUrl.IMAGE_URL before loading the image.
     */
    public String getImagePath() {
        return imagePath;
    }
}
