/*
 * Declares listHotRecipeInfo, which takes a parameter map and a listener that gets either a typed
 * result or a bare failure.
 */
package com.galrotro.chookr.data;

import java.util.Map;

/**
 * 我的食谱接口
 * 
 */
public interface MyRecipeDataSource {


    interface MyRecipeRequestListener<T> {

        void onComplete(T t);

        void onFail();

    }

    void listHotRecipeInfo(Map<String, Object> params, MyRecipeDataSource.MyRecipeRequestListener listener);

}
