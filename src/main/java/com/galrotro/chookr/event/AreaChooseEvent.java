package com.galrotro.chookr.event;

/**
 * The area picked in AreaChooseActivity: its shown name and its code.
 */
public class AreaChooseEvent {
    private String areaName;
    private String areaCode;

    /**
     * Values are stored as passed, null included, and the getters return them unchanged.
     */
    public AreaChooseEvent(String areaName, String areaCode) {
        this.areaName = areaName;
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
