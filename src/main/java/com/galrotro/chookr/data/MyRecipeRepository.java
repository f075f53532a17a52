/*
 * Implements MyRecipeDataSource on top of BaseRepository. The constructor fixes the request path,
 * and listHotRecipeInfo posts the parameters and converts the base callbacks into this data
 * source's listener.
 */
package com.galrotro.chookr.data;

import android.content.Context;

import com.galrotro.chookr.bean.MyRecipesEntity;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;

import java.util.Map;

/**
 * 我的食谱
 * 
 */
public class MyRecipeRepository extends BaseRepository implements MyRecipeDataSource {

    public MyRecipeRepository(Context context) {
        super(context);
        setUrl("recipe/recipe/");
    }

    /**
     * The response is parsed as MyRecipesEntity. On failure the ApiResponse is dropped, so callers
     * get onFail with no error details. The listener is final because the anonymous callback
     * captures it.
     */
    @Override
    public void listHotRecipeInfo(Map<String, Object> params,final MyRecipeDataSource.MyRecipeRequestListener listener) {
        post(params, MyRecipesEntity.class, new RequestListener<MyRecipesEntity>() {
            @Override
            public void onComplete(MyRecipesEntity o) {
                listener.onComplete(o);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                listener.onFail();
            }
        });
    }

}
