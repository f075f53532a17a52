/*
 * Declares the recipe data operations. Most take a parameter map and answer through one of two
 * listener interfaces with the same shape, where onComplete carries a typed result and onFail
 * carries nothing. RecipesDetailListener serves recipeInfo, recipeSetoutInfo and recipeStepInfo,
 * and RecipesTypeListener serves the rest. saveFavoriteInfo and addPraiseInfo also have overloads
 * that return an ApiResponse instead of calling back.
 */
package com.galrotro.chookr.data;

import com.galrotro.chookr.bean.CreateRecipeEntity;
import com.galrotro.template.api.ApiResponse;

import java.util.Map;

/**
 * 美食接口
 * 
 */
public interface RecipesDataSource {


    interface RecipesDetailListener<T> {

        void onComplete(T t);

        void onFail();

    }

    void recipeInfo(Map<String, Object> params, RecipesDetailListener listener);

    void listIndexInfo(Map<String, Object> params, RecipesTypeListener listener);

    void listScreenInfo(Map<String, Object> params, RecipesTypeListener listener);

    void categoryList(Map<String, Object> params, RecipesTypeListener listener);

    void searchRecipeInfo(Map<String, Object> params, RecipesTypeListener listener);

    void recipeSetoutInfo(Map<String, Object> params, RecipesDetailListener listener);

    void recipeStepInfo(Map<String, Object> params, RecipesDetailListener listener);

    void saveFavoriteInfo(Map<String, Object> params, RecipesTypeListener listener);

    /**
     * Gives the response straight to the caller instead of to a listener, so the caller reads
     * success or failure from the ApiResponse itself.
     */
    ApiResponse saveFavoriteInfo(Map<String, Object> params);

    void addGuestbookInfo(Map<String, Object> params, RecipesTypeListener listener);

    void addPraiseInfo(Map<String, Object> params, RecipesTypeListener listener);

    ApiResponse addPraiseInfo(Map<String, Object> params);

    void addRecipeGradeInfo(Map<String, Object> params, RecipesTypeListener listener);

    void listGuestbookInfo(Map<String, Object> params, RecipesTypeListener listener);

    void listHotRecipeInfo(Map<String, Object> params, RecipesTypeListener listener);

    void listCategoryInfo(Map<String, Object> params, RecipesTypeListener listener);

    void conditonFilter(Map<String, Object> params, RecipesTypeListener listener);

    void listSpecialInfo(Map<String, Object> params, RecipesTypeListener listener);

    void listProductionInfo(Map<String, Object> params, RecipesTypeListener listener);

    void addProductionInfo(Map<String, Object> params, RecipesTypeListener listener);

    void delProduction(Map<String, Object> params, RecipesTypeListener listener);

    /**
     * The only operation whose input is a typed entity rather than a parameter map.
     */
    void createRecipe(CreateRecipeEntity params, RecipesTypeListener listener);

    void draftBoxDetail(Map<String, Object> params, RecipesTypeListener listener);

    /**
     * 删除草稿
     * @param params
     * @param listener
     */
    void delInvitation(Map<String, Object> params, RecipesTypeListener listener);


    interface RecipesTypeListener<T> {
        void onComplete(T t);

        void onFail();
    }
}
