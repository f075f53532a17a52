/*
 * Declares feedback submission: a parameter map goes out, and the listener gets either a typed
 * result or a bare failure.
 */
package com.galrotro.chookr.data;

import java.util.Map;

/**
 * 联系我们接口
 * 
 */
public interface FeedbackDataSource {


    interface FeedbackRequestListener<T> {

        void onComplete(T t);

        void onFail();

    }

    void feedback(Map<String, Object> params, FeedbackDataSource.FeedbackRequestListener listener);
}
