package com.galrotro.template.api;

import java.util.List;

/**
 * Base of the reply beans: success flag, message, the rows of a list reply and the raw reply text.
 */
public class ApiResponse<T> {

    private boolean success;
    private String msg;
    /**
     * Null when the reply has no rows.
     */
    private List<T> rows;
    /**
     * Transient, so field-based serializers skip it. It is filled only through setRequest.
     */
    private transient String request;

    public ApiResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }
}
