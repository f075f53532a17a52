/*
 * Three circle endpoints under "circle/circle/", each posting the caller's map as JSON and
 * forwarding the parsed reply to a CircleRequestListener on the main thread.
 */
package com.galrotro.chookr.data;

import android.content.Context;

import com.galrotro.chookr.bean.AdvertDetailEntity;
import com.galrotro.chookr.bean.AdvertEntity;
import com.galrotro.chookr.bean.ThemeStationEntity;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.util.Map;

/**
 * Circle adverts and topic categories.
 */
public class CircleRepository extends BaseRepository implements CircleDataSource {

    public CircleRepository(Context context) {
        super(context);
        // With this prefix, adverTisementList posts to BASE_URL +
        // "circle/circle/adverTisementList"; method names are part of the URL, spelling included.
        setUrl("circle/circle/");
    }

    @Override
    public void adverTisementList(Map<String, Object> params, CircleRequestListener listener) {
        post(params, AdvertEntity.class, forward(listener));
    }

    @Override
    public void categoryList(Map<String, Object> params, CircleRequestListener listener) {
        // Same name and reply class as RecipesRepository.categoryList, but the prefix sends it to
        // a different URL.
        post(params, ThemeStationEntity.class, forward(listener));
    }

    @Override
    public void advertisementDetail(Map<String, Object> params, CircleRequestListener listener) {
        post(params, AdvertDetailEntity.class, forward(listener));
    }

    /**
     * onComplete passes on the object parsed into the class given to post, which the listener must
     * cast. Every failure becomes a bare onFail, and the ApiResponse with its text is not passed
     * on.
     */
    private RequestListener forward(final CircleRequestListener listener) {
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
