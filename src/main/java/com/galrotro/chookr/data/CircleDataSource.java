/*
 * Contract for three circle requests: advertisement list, category list and advertisement detail.
 * Each takes a parameter map and a generic listener.
 */
package com.galrotro.chookr.data;

import java.util.Map;

public interface CircleDataSource {
    
    void adverTisementList(Map<String, Object> params, CircleRequestListener listener);

    void categoryList(Map<String, Object> params, CircleRequestListener listener);

    void advertisementDetail(Map<String, Object> params, CircleRequestListener listener);


    interface CircleRequestListener<T> {
        void onComplete(T entity);

        void onFail();
    }
}
