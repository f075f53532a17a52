package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;

/**
 * Reply of advertisementDetail: an advert or news article, content is HTML.
 */
public class AdvertDetailEntity extends ApiResponse {

    /**
     * There are no setters, so each value stays null unless the reply carries it.
     */
    private String name;
    private String publishTime;
    private String content;

    public String getName() {
        return name;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }
}
