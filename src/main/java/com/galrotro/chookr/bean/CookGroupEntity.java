/*
 * Holds a group's code, name, image and child categories. As a reply type, it returns its list of
 * groups through getRows.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;
import java.util.List;

/**
 * A recipe category group with its children; the reply of listCategoryInfo holds the groups in rows.
 */
public class CookGroupEntity extends ApiResponse<CookGroupEntity> {

    private int code;
    private String name;
    private String image;
    private List<CookChildEntity> childrenList;

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public List<CookChildEntity> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<CookChildEntity> childrenList) {
        this.childrenList = childrenList;
    }

    /**
     * Overridden only to narrow the element type to CookGroupEntity; it returns super.getRows()
     * unchanged.
     */
    @Override
    public List<CookGroupEntity> getRows() {
        return super.getRows();
    }
}
