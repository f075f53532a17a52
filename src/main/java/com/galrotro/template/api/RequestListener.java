/*
 * Request callback: the typed result on success, or the ApiResponse on failure.
 */
package com.galrotro.template.api;

/**
 * 请求结果获取的监听接口
 */

public interface RequestListener<T> {

    void onComplete(T requestResult);

    void onFailure(ApiResponse response);
}
