/*
 * Callback receiving the ApiResponse of a request that failed.
 */
package com.galrotro.template.api;

/**
 * 请求失败的监听接口
 */

public interface RequestFailListener {

    void onRequsetfail(ApiResponse response);
}
