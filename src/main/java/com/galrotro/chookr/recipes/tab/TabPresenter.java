/*
 * Fetches one page of recipe-table entries for a tab and hands the result to the TabContact.View.
 * Each of the three list methods builds the same request (page size 15, the requested page and the
 * saved language code) and sends it to its own method on the RecipesRepository. They differ only
 * in that method; a null entity or onFail reaches the view as loadDateViewFail.
 */
package com.galrotro.chookr.recipes.tab;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.utils.SPUtils;

import java.util.Map;

public class TabPresenter extends BaseImlPresenter implements TabContact.Presenter {
    public RecipesDataSource mRecipesDataSource;
    public TabContact.View mView;

    public TabPresenter(Context context, TabContact.View view) {
        // The data source is always a RecipesRepository built from the given context; the view is
        // called back from the listener methods.
        this.mRecipesDataSource = new RecipesRepository(context);
        this.mView = view;
    }

    @Override
    public void listIndexInfo(Context context, final int currentPage) {
        // 15 items per page; the language code is read from SPUtils on every request and added to
        // the map built by getPageSizeMap.
        Map<String, Object> node = getPageSizeMap(15, currentPage);
        node.put("language", SPUtils.getLanguageCode(context));
        mRecipesDataSource.listIndexInfo(node, new RecipesDataSource.RecipesTypeListener<RecipesTableEntity>() {
            @Override
            public void onComplete(RecipesTableEntity recipesTableEntity) {
                // A completed call that delivers no entity is handled the same way as onFail.
                if (recipesTableEntity == null) {
                    mView.loadDateViewFail();
                    return;
                }
                // Only the rows are passed on, together with the requested page, so the view can
                // tell which page they belong to.
                mView.loadDateView(recipesTableEntity.getRows(), currentPage);
            }

            @Override
            public void onFail() {
                mView.loadDateViewFail();
            }
        });
    }

    @Override
    public void listSpecialInfo(Context context, final int currentPage) {
        Map<String, Object> node = getPageSizeMap(15, currentPage);
        node.put("language", SPUtils.getLanguageCode(context));
        // Same request and callback handling as listIndexInfo, sent to listSpecialInfo.
        mRecipesDataSource.listSpecialInfo(node, new RecipesDataSource.RecipesTypeListener<RecipesTableEntity>() {
            @Override
            public void onComplete(RecipesTableEntity recipesTableEntity) {
                if (recipesTableEntity == null) {
                    mView.loadDateViewFail();
                    return;
                }
                mView.loadDateView(recipesTableEntity.getRows(), currentPage);
            }

            @Override
            public void onFail() {
                mView.loadDateViewFail();
            }
        });

    }

    @Override
    public void listHotRecipeInfo(Context context, final int currentPage) {
        Map<String, Object> node = getPageSizeMap(15, currentPage);
        node.put("language", SPUtils.getLanguageCode(context));
        // Same request and callback handling as listIndexInfo, sent to listHotRecipeInfo.
        mRecipesDataSource.listHotRecipeInfo(node, new RecipesDataSource.RecipesTypeListener<RecipesTableEntity>() {
            @Override
            public void onComplete(RecipesTableEntity recipesTableEntity) {
                if (recipesTableEntity == null) {
                    mView.loadDateViewFail();
                    return;
                }
                mView.loadDateView(recipesTableEntity.getRows(), currentPage);
            }

            @Override
            public void onFail() {
                mView.loadDateViewFail();
            }
        });
    }
}
