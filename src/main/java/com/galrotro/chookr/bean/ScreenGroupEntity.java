package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;
import java.util.List;

/**
 * A group of filter conditions (name: category, recipe_difficulty, make_time); the reply holds the groups in rows.
 */
public class ScreenGroupEntity extends ApiResponse<ScreenGroupEntity> {

    private String name;
    /**
     * May be null when the reply has no list for the group.
     */
    private List<ScreenChildEntity> list;

    public String getName() {
        return name;
    }

    public List<ScreenChildEntity> getList() {
        return list;
    }

    /**
     * Only narrows the element type.
     */
    @Override
    public List<ScreenGroupEntity> getRows() {
        return super.getRows();
    }
}
