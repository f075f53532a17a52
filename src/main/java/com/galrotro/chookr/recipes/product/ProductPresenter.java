/*
 * Turns view requests into parameter maps and calls on the recipes data source, then forwards each
 * result to the view. Every request starts from a fresh map supplied by the BaseImlPresenter
 * helpers and adds its own fields. Praise and delete results map one to one onto the view's
 * success and failure callbacks, while a failed page load produces no view call.
 */
package com.galrotro.chookr.recipes.product;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.ProductEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.Map;

public class ProductPresenter extends BaseImlPresenter implements ProductContact.Presenter {
    public RecipesDataSource mRecipesDataSource;
    public ProductContact.View mView;

    public ProductPresenter(Context context, ProductContact.View view) {
        // Every request from this presenter goes through this repository.
        mRecipesDataSource = new RecipesRepository(context);
        mView = view;
    }


    @Override
    public void listProductionInfo(int pageno, String recipeId, String userId,String currentUserId,String language) {
        // Pages hold 10 items and are numbered by the caller's page argument.
        Map<String, Object> node = getPageSizeMap(10, pageno);
        node.put("recipeId", recipeId);
        node.put("userId", userId);
        node.put("currentUserId", currentUserId);
        node.put("language", language);
        mRecipesDataSource.listProductionInfo(node, new RecipesDataSource.RecipesTypeListener<ProductEntity>() {
            @Override
            public void onComplete(ProductEntity productEntity) {
                // Only a non-null response reaches the view, and its rows become the delivered
                // page.
                if (productEntity != null)
                    mView.loadDateView(productEntity.getRows());
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void addPraiseInfo(String objId, String type, final int position) {
        Map<String, Object> node = getBaseMap();
        node.put("objectId", objId);
        node.put("type", type);
        mRecipesDataSource.addPraiseInfo(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse apiResponse) {
                // The position captured at the request is handed back, so the activity updates
                // that same row.
                mView.productPraiseSuccess(position);
            }

            @Override
            public void onFail() {
                mView.productPraiseFail();
            }
        });
    }

    @Override
    public void delProduction(String productionId) {
        Map<String, Object> node = getBaseMap();
        // The result is reported only as success or failure, and the activity refreshes through an
        // event instead of removing the row itself.
        node.put("productionId", productionId);
        mRecipesDataSource.delProduction(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse apiResponse) {
                mView.deleteProductSuccess();
            }

            @Override
            public void onFail() {
                mView.deleteProductFail();
            }
        });
    }
}
