/*
 * Submits a message for a recipe through a RecipesRepository built from the given context, and
 * reports the outcome to the EditContact.View it holds. Success of the data source call maps to
 * leavingSuccess and failure maps to leavingFail.
 */
package com.galrotro.chookr.push.edit;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.Map;

public class EditPresenter extends BaseImlPresenter implements EditContact.Presenter {

    public RecipesDataSource mRecipesDataSource;
    public EditContact.View mView;

    public EditPresenter(Context context, EditContact.View view) {
        mRecipesDataSource = new RecipesRepository(context);
        mView = view;
    }

    @Override
    public void addGuestbookInfo(String recipeId, String content) {
        // Starts from the map that getBaseMap() returns and adds recipeId and content to it.
        Map<String, Object> node = getBaseMap();
        node.put("recipeId", recipeId);
        node.put("content", content);
        mRecipesDataSource.addGuestbookInfo(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse baseEntity) {
                mView.leavingSuccess();
            }

            @Override
            public void onFail() {
                mView.leavingFail();
            }
        });
    }
}
