/*
 * Specializes ApiResponse to MessageEntity rows; getRows and setRows just pass through to the
 * superclass with that element type.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;

import java.util.List;

public class MessageListEntity extends ApiResponse<MessageEntity> {

    @Override
    public List<MessageEntity> getRows() {
        return super.getRows();
    }

    @Override
    public void setRows(List<MessageEntity> rows) {
        super.setRows(rows);
    }
}
