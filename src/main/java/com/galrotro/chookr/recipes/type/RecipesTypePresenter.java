/*
 * Turns each query into a parameter map and passes it to RecipesRepository with a callback. On a
 * non-null response, the callback hands the entity's rows to the view. searchRecipeInfo sends a
 * paged, filtered recipe search. The two listCategoryInfo overloads fetch categories. One uses a
 * language the caller gives and reports through the two-argument loadDataView. The other reads the
 * stored language and reports through the one-argument form.
 */
package com.galrotro.chookr.recipes.type;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.bean.CookGroupEntity;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.utils.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipesTypePresenter extends BaseImlPresenter implements BasePresenter {

    /**
     * A new RecipesRepository is built for each presenter from the context given to the
     * constructor.
     */
    private RecipesDataSource mRepository;
    /**
     * This field has no type argument, so rows of either RecipesEntity or CookGroupEntity can be
     * passed to loadDataView.
     */
    private RecipesTypeContact.View mView;

    public RecipesTypePresenter(Context context, RecipesTypeContact.View view) {
        this.mView = view;
        this.mRepository = new RecipesRepository(context);
    }

    public void searchRecipeInfo(Context context, int currentPage, String rankType, List<String> categoryCodeList, List<String> difficultyCodeList, String makeTimeCodeList) {
        // Begins with the paging map for 20 rows at currentPage and then adds the filter lists,
        // the make-time code, the rank type and the stored language.
        Map<String, Object> node = getPageSizeMap(20, currentPage);
        node.put("categoryCodeList", categoryCodeList);
        node.put("difficultyCodeList", difficultyCodeList);
        // The single make-time string is sent under the key makeTimeCode.
        node.put("makeTimeCode", makeTimeCodeList);
        node.put("rankType", rankType);
        node.put("language", SPUtils.getLanguageCode(context));
        mRepository.searchRecipeInfo(node, new RecipesDataSource.RecipesTypeListener<RecipesEntity>() {
            @Override
            public void onComplete(RecipesEntity recipesEntity) {
                // A null result leaves the view's current list as it is.
                if (recipesEntity != null) {
                    mView.loadDataView(recipesEntity.getRows());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 获取菜谱类型
     *
     * @param context
     * @param language
     */
    public void listCategoryInfo(Context context, final String language) {
        // Only the language is sent here, with no paging.
        Map<String, Object> node = new HashMap<>();
        // language is final so the callback can send it back with the rows, telling the view which
        // language they belong to.
        node.put("language", language);
        mRepository.listCategoryInfo(node, new RecipesDataSource.RecipesTypeListener<CookGroupEntity>() {
            @Override
            public void onComplete(CookGroupEntity cookGroupEntity) {
                if (cookGroupEntity != null) {
                    mView.loadDataView(cookGroupEntity.getRows(), language);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 获取菜谱类型
     *
     * @param context
     */
    public void listCategoryInfo(Context context) {
        Map<String, Object> node = new HashMap<>();
        // The language is read from preferences through the application instance.
        node.put("language", SPUtils.getLanguageCode(ChookrApplication.getInstance()));
        mRepository.listCategoryInfo(node, new RecipesDataSource.RecipesTypeListener<CookGroupEntity>() {
            @Override
            public void onComplete(CookGroupEntity cookGroupEntity) {
                if (cookGroupEntity != null) {
                    // Rows go to the same one-argument loadDataView that search results use, so in
                    // RecipesTypeFragment they replace the grid's data.
                    mView.loadDataView(cookGroupEntity.getRows());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


}
