/*
 * Sends feedback as JSON to "feedback/feedback/feedback" and reports the outcome to a
 * FeedbackRequestListener on the main thread.
 */
package com.galrotro.chookr.data;

import android.content.Context;


import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.util.Map;

/**
 * Feedback and reports.
 */
public class FeedbackRepository extends BaseRepository implements FeedbackDataSource {

    public FeedbackRepository(Context context) {
        super(context);
        setUrl("feedback/feedback/");
    }

    @Override
    public void feedback(Map<String, Object> params, FeedbackRequestListener listener) {
        // The reply is read as a plain ApiResponse, so onComplete receives only its fields; a
        // success field that is false or missing ends in onFail.
        post(params, ApiResponse.class, forward(listener));
    }

    /**
     * Passes the parsed object on, and reduces every failure to onFail without its ApiResponse.
     */
    private RequestListener forward(final FeedbackRequestListener listener) {
        return new RequestListener() {
            @Override
            public void onComplete(Object entity) {
                listener.onComplete(entity);
            }

            @Override
            public void onFailure(ApiResponse result) {
                listener.onFail();
            }
        };
    }
}
