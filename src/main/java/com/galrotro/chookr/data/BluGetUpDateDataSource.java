/*
 * Contract for requesting update data, with the result reported through a generic
 * success-or-failure listener.
 */
package com.galrotro.chookr.data;

import java.util.Map;

public interface BluGetUpDateDataSource {

    void getUpDate(Map<String, Object> params, BluDeviceInfoListener listener);

    interface BluDeviceInfoListener<T> {
        void onComplete(T entity);

        void onFail();
    }
}
