/*
 * Builds request maps for recipe-detail calls and hands them to a RecipesRepository, then routes
 * the results back to whichever view it was built with. Each constructor fills only one of mView
 * and mSpecialView, so the other stays null. The favorite callbacks choose whichever one is set,
 * while the step and grade callbacks use mView alone. The map-taking calls forward the caller's
 * map, and the rest build their own maps.
 */
package com.galrotro.chookr.recipes.detail;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.template.api.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class RecipesDetailPresenter extends BaseImlPresenter implements RecipesDetailContact.Presenter {

    /**
     * Created by each constructor from the given context and used by every request method.
     */
    private RecipesDataSource mRecipesDataSource;

    private RecipesDetailContact.View mView;
    private RecipesDetailContact.SpecialView mSpecialView;

    /**
     * Leaves mSpecialView null, so the favorite callbacks report through this view.
     */
    public RecipesDetailPresenter(Context context, RecipesDetailContact.View mView) {
        this.mView = mView;
        mRecipesDataSource = new RecipesRepository(context);
    }

    /**
     * Leaves mView null, so only saveFavoriteInfo reports back. recipeStepInfo and
     * addRecipeGradeInfo report through mView.
     */
    public RecipesDetailPresenter(Context context, RecipesDetailContact.SpecialView mView) {
        this.mSpecialView = mView;
        mRecipesDataSource = new RecipesRepository(context);
    }

    @Override
    public void recipeInfo(Map<String, Object> map) {
        mRecipesDataSource.recipeInfo(map, new RecipesDataSource.RecipesDetailListener<Object>() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onFail() {


            }
        });
    }

    @Override
    public void recipeSetoutInfo(Map<String, Object> map) {
        mRecipesDataSource.recipeSetoutInfo(map, new RecipesDataSource.RecipesDetailListener<Object>() {
            @Override
            public void onComplete(Object o) {

            }

            @Override
            public void onFail() {

            }
        });
    }


    @Override
    public void recipeStepInfo(String recipeId) {
        // Starts from a plain HashMap rather than getBaseMap, so the request carries only recipeId
        // and the current account's userId.
        Map<String, Object> node = new HashMap<String, Object>();
        node.put("recipeId", recipeId);
        node.put("userId", AccountManager.getInstance().getUserId());
        mRecipesDataSource.recipeStepInfo(node, new RecipesDataSource.RecipesDetailListener<StepEntity>() {
            @Override
            public void onComplete(StepEntity stepEntity) {
                // A null entity leaves the view untouched, so a missing result shows no rows.
                if (stepEntity != null) {
                    mView.loadDateView(stepEntity.getRows());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void saveFavoriteInfo(String objectId, String type) {
        // getBaseMap supplies the common entries, and the recipe id and favorite type are added on
        // top of them.
        Map<String, Object> node = getBaseMap();
        node.put("recipeId", objectId);
        node.put("type", type);
        mRecipesDataSource.saveFavoriteInfo(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse apiResponse) {
                // mView is non-null only when the View constructor was used, so the check picks
                // the receiver.
                if (mView != null) {
                    mView.loadFavoriteSuccess();
                } else {
                    mSpecialView.loadFavoriteSuccess();
                }
            }

            @Override
            public void onFail() {
                if (mView != null) {
                    mView.loadFavoriteFail();
                } else {
                    mSpecialView.loadFavoriteFail();
                }
            }
        });
    }

    /**
     * Uses the listener-free overload of the data source and returns from the response directly
     * instead of through a callback.
     */
    @Override
    public String saveFavoriteInfo(String objectId, String type, int defa) {
        Map<String, Object> node = getBaseMap();
        node.put("recipeId", objectId);
        node.put("type", type);
        ApiResponse apiResponse = mRecipesDataSource.saveFavoriteInfo(node);
        // A null response gives a null result. Otherwise the caller gets the response's request
        // string.
        return apiResponse == null ? null : apiResponse.getRequest();
    }

    @Override
    public void addRecipeGradeInfo(String recipeId, String grade) {
        Map<String, Object> node = getBaseMap();
        node.put("recipeId", recipeId);
        node.put("grade", grade);
        // Both outcomes cast mView to StepView, so this method needs a presenter built with a view
        // that implements StepView.
        mRecipesDataSource.addRecipeGradeInfo(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse apiResponse) {
                ((RecipesDetailContact.StepView) mView).gradeSuccess();
            }

            @Override
            public void onFail() {
                ((RecipesDetailContact.StepView) mView).gradeFail();
            }
        });
    }

}
