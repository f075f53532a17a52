package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;
import java.util.List;

/**
 * Dictionary entry (code, name); the reply of searchDict holds them in rows.
 */
public class SearchDictEntity extends ApiResponse<SearchDictEntity> {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Only narrows the element type of the inherited rows; nothing else is done.
     */
    @Override
    public List<SearchDictEntity> getRows() {
        return super.getRows();
    }
}
