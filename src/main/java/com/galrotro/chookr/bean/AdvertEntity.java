package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;

/**
 * An advert of the circle banner; also the list reply of adverTisementList (rows).
 */
public class AdvertEntity extends ApiResponse<AdvertEntity> {

    private String advertisementId;
    private String imageUrl;

    /**
     * CircleFragment loads imageUrl into the banner and opens AdvertDetailActivity with
     * advertisementId.
     */
    public AdvertEntity(String advertisementId, String imageUrl) {
        this.advertisementId = advertisementId;
        this.imageUrl = imageUrl;
    }

    public String getAdvertisementId() {
        return advertisementId;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
