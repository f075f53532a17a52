/*
 * Contract for sending a device's version data, with the result reported through a generic
 * success-or-failure listener.
 */
package com.galrotro.chookr.data;

import java.util.Map;

public interface BluDeviceDataSource {

    void uploadVersion(Map<String, Object> params, BluDeviceInfoListener listener);

    interface BluDeviceInfoListener<T> {
        void onComplete(T entity);

        void onFail();
    }
}
