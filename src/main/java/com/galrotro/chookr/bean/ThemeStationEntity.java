/*
 * Holds a topic section's code and name plus a selection flag. As a reply type, it returns the
 * section list through getRows.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;
import java.util.List;

/**
 * Topic category (invitationCategoryCode, name); the reply of categoryList holds them in rows.
 */
public class ThemeStationEntity extends ApiResponse<ThemeStationEntity> {

    private String invitationCategoryCode;
    private String name;
    /**
     * CircleFragment.selectTheme sets this true for the chosen index and false for every other
     * section.
     */
    private boolean isSelect;

    public String getInvitationCategoryCode() {
        return invitationCategoryCode;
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

    @Override
    public List<ThemeStationEntity> getRows() {
        return super.getRows();
    }
}
