/*
 * Sends grade and praise requests for the ready screen through a RecipesRepository. Grading is
 * sent with an empty listener, so its outcome reaches no view. Praise returns the response's
 * request string directly, or null when there is no response.
 */
package com.galrotro.chookr.recipes.detail.ready;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.Map;

public class ReadyPresenter extends BaseImlPresenter implements ReadyContact.Presenter{
    private ReadyContact.View  mView;
    private RecipesDataSource  mRecipesDataSource;

    public ReadyPresenter(Context context, ReadyContact.View mView) {
        this.mView = mView;
        mRecipesDataSource = new RecipesRepository(context);
    }

    @Override
    public void addRecipeGradeInfo(String recipeId, String grade) {
        // getBaseMap provides the common entries, and the recipe id and grade are added after it.
        Map<String, Object> node = getBaseMap();
        node.put("recipeId", recipeId);
        node.put("grade", grade);
        mRecipesDataSource.addRecipeGradeInfo(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse apiResponse) {

            }

            @Override
            public void onFail() {
            }
        });
    }

    @Override
    public String addPraiseInfo(String detailId, String type) {
        Map<String, Object> node = getBaseMap();
        // Praise keys the target as "objectId", unlike the grade request's "recipeId".
        node.put("objectId", detailId);
        node.put("type", type);
        ApiResponse apiResponse = mRecipesDataSource.addPraiseInfo(node);
        return apiResponse == null ? null : apiResponse.getRequest();
    }
}
