/*
 * Holds one filter condition's code and name, an optional group code and a selection flag.
 */
package com.galrotro.chookr.bean;

/**
 * One filter condition (code, name) of a ScreenGroupEntity.
 */
public class ScreenChildEntity {

    private String groupCode;
    private String code;
    private String name;
    /**
     * False when created; only setSelect changes it.
     */
    private boolean isSelect;

    public ScreenChildEntity(String groupCode, String code, String name) {
        this.groupCode = groupCode;
        this.code = code;
        this.name = name;
    }

    /**
     * Leaves groupCode null. Use the three-argument constructor when the group matters.
     */
    public ScreenChildEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
